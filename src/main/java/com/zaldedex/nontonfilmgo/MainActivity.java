/*
 * Hosts the home screen. onCreate makes the toolbar the action bar, ties the drawer to it with a
 * toggle, and adds MainFragment to the container on a fresh start only. setMenudrawer fills the
 * drawer from MainFragment's static subJudul and linkCategory arrays, so it shows only what those
 * arrays hold when it is called. An entry opens ListActivity, and the search action opens
 * SearchActivity.
 */
package com.zaldedex.nontonfilmgo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The launcher: a toolbar, a menu drawer listing the home sections, and MainFragment's home screen.
 */
public class MainActivity extends AppCompatActivity implements MainFragment.OnFragmentInteractionListener {
    /** The user's network provider name; read by the screens, which treat null as "empty". */
    public static String dISP;

    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle draws the drawer icon in the toolbar and opens or closes the drawer;
        // syncState makes the icon match whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        // After recreation the fragment manager restores MainFragment itself, and adding it again
        // would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, MainFragment.newInstance("", ""))
                    .commit();
        }
    }

    public void setActionBarTitle(String title) {
        // getSupportActionBar is set only by setSupportActionBar in onCreate, so this must be
        // called after onCreate.
        getSupportActionBar().setTitle(title);
    }

    /**
     * Lists the home sections in the drawer; an entry opens ListActivity with its name and path.
     */
    public void setMenudrawer() {
        ListView menuDrawer = findViewById(R.id.menu_drawer);
        // The position picked here indexes both subJudul and linkCategory, so the two arrays must
        // be in the same order, and linkCategory at least as long.
        menuDrawer.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, MainFragment.subJudul));
        menuDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closed before starting the next screen, so the drawer is shut on return.
                drawerLayout.closeDrawers();
                Intent intent = new Intent(MainActivity.this, ListActivity.class);
                intent.putExtra("Name", MainFragment.subJudul[position]);
                // Here "CATEGORY" carries the path string from linkCategory, not a Category object
                // as MoreActivity receives it.
                intent.putExtra("CATEGORY", MainFragment.linkCategory[position]);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            startActivity(new Intent(this, SearchActivity.class));
            return true;
        }
        // Anything else, such as the drawer icon, goes to AppCompat's handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
