package com.brametra.threadtaskpool;

/**
 * 空的占位类
 */
class TaskPoolPlaceholder {
}
