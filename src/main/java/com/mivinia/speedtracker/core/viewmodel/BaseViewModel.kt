/*
 * ViewModel base with no members of its own, for view models to extend.
 */
package com.mivinia.speedtracker.core.viewmodel

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel()
