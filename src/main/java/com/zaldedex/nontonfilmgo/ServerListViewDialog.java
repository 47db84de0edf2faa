package com.zaldedex.nontonfilmgo;

import android.app.Dialog;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lists the servers of a ServerAdapter. It stays open after a pick, so that another server can be
 * tried when a hoster fails.
 */
public class ServerListViewDialog extends Dialog {
    public ServerListViewDialog(Context context, ServerAdapter serverAdapter) {
        super(context);
        setTitle("Select Server");
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(serverAdapter);
        setContentView(recyclerView);
    }
}
