/*
 * A callback interface with a single refresh method that takes no arguments and returns nothing.
 */
package com.brametra.threadtaskpool;

public interface ScrapRefreshable
{
   public void refresh();
}
