package com.mivinia.speedtracker.trip_log.screen
