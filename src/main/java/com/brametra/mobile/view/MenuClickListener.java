/*
 * Routes clicks on GeneralMenuPopup's five menu buttons to sendMenuMessage, using the clicked
 * view's id to choose an index from 1 to 5.
 */
package com.brametra.mobile.view;

import android.view.View;

import com.cy_life.mobile.R;

class MenuClickListener
implements View.OnClickListener
{
    final GeneralMenuPopup menu;

    MenuClickListener(GeneralMenuPopup menu)
    {
        this.menu = menu;
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v)
    {
        // The index follows the button number in the id, so style_box_menu_button3 sends 3; a
        // click from any other view sends no message.
        switch(v.getId())
        {
            case R.id.style_box_menu_button1:
                this.menu.sendMenuMessage(1);
                break;
            case R.id.style_box_menu_button2:
                this.menu.sendMenuMessage(2);
                break;
            case R.id.style_box_menu_button3:
                this.menu.sendMenuMessage(3);
                break;
            case R.id.style_box_menu_button4:
                this.menu.sendMenuMessage(4);
                break;
            case R.id.style_box_menu_button5:
                this.menu.sendMenuMessage(5);
                break;
            default:
                break;
        }
    }
}
