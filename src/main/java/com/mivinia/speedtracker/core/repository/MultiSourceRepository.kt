package com.mivinia.speedtracker.core.repository

/**
 * Marks a repository that joins data from one or more data sources.
 */
interface MultiSourceRepository
