/*
 * Reads a query when the keyboard's action key is pressed or the button is tapped, and opens
 * MoreActivity with a Category made for it. That Category has no movies, is not a pager, and has
 * the path "/search/" plus the encoded query, so whatever MoreActivity shows comes from that path.
 */
package com.zaldedex.nontonfilmgo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * A search box: a query opens MoreActivity on the site's search path, which pages the matching
 * titles like any section.
 */
public class SearchActivity extends AppCompatActivity {
    private EditText queryEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        queryEditText = findViewById(R.id.search_query);
        queryEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                search();
                // Returns true for every action id, so any editor action, Enter included, starts a
                // search and the keyboard's default handling is skipped.
                return true;
            }
        });
        findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });
    }

    private void search() {
        // Trimmed, so a query of only spaces counts as empty and shows the toast instead of
        // searching.
        String query = queryEditText.getText().toString().trim();
        if (query.isEmpty()) {
            Toast.makeText(this, "Type a title to search", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, MoreActivity.class);
        // Uri.encode escapes spaces and reserved characters: "copper orchard" becomes
        // "copper%20orchard", giving the path "/search/copper%20orchard" and the title "Search:
        // copper orchard".
        intent.putExtra("CATEGORY", new Category(Gravity.START, "Search: " + query, false,
                new ArrayList<Movie>(), "/search/" + Uri.encode(query)));
        startActivity(intent);
    }
}
