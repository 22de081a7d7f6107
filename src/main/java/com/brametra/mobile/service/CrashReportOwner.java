package com.brametra.mobile.service;

/**
 * The holder that hands a crash text to CrashReportTask.
 */
interface CrashReportOwner {
}
