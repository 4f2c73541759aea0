/*
 * Builds a popup window that lists sub-users. The inflated layout's RecyclerView shows them
 * vertically, with dividers, through a UserListAdapter. The window and the adapter are public
 * fields, and so is the users list that the adapter is built with.
 */
package app.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DividerItemDecoration;

import app.login.SubUser;
import app.user.adapter.UserListAdapter;

import com.renvenix.bossassistant.R;

import java.util.List;

public class UserPopup {
    public UserListAdapter adapter;
    public List<SubUser> users;


    public PopupWindow popupWindow;

    public UserPopup(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_pop_users, null);
        // Both dimensions wrap the content, and the final true makes the window focusable from the
        // start.
        this.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RecyclerView rvUsers = view.findViewById(R.id.rv_users);
        // The adapter gets the list that users references at this point in construction.
        this.adapter = new UserListAdapter(this.users);
        rvUsers.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvUsers.setAdapter(this.adapter);
        rvUsers.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        this.popupWindow.setFocusable(true);
        this.popupWindow.setTouchable(true);
        // Touches outside the window dismiss it.
        this.popupWindow.setOutsideTouchable(true);
        // A background drawable, here an empty bitmap one, is set so the window can respond to
        // outside touches and the back key by dismissing.
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
    }
}
