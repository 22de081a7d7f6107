/*
 * Clears the selected state of the favorite button on the window reached through the callback's
 * owner.
 */
package com.brametra.mobile.view;

class ClearFavSelectedRunnable implements Runnable {
    final UnfavoriteCallback owner;
    
    ClearFavSelectedRunnable(UnfavoriteCallback owner){
        this.owner = owner;
    }
    
    @Override
    public void run() {
        owner.owner.loveButton.setSelected(false);
    }
    
}
