/*
 * Marks the favorite button selected on the window reached through the callback's owner.
 */
package com.brametra.mobile.view;

class SetFavSelectedRunnable implements Runnable {
    final FavoriteCallback owner;
    
    SetFavSelectedRunnable(FavoriteCallback owner){
        this.owner = owner;
    }
    
    @Override
    public void run() {
        owner.owner.loveButton.setSelected(true);
    }
}
