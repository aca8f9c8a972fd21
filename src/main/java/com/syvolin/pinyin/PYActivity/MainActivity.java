/*
 * Hosts the main screen: onCreate inflates the layout, initView looks up the frame container and
 * the bottom navigation bar, and setMenu builds the page fragments once and wires the bar so each
 * selected item swaps its fragment into the frame. The fragments are kept in fields and reused, so
 * switching tabs replaces the shown instance rather than building a new one. initView must run
 * before setMenu, because setMenu uses mNavigation and would fail on a null bar otherwise.
 */
package com.syvolin.pinyin.PYActivity;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.syvolin.pinyin.PYFragmeng.ClickFragment;
import com.syvolin.pinyin.PYFragmeng.HomeFragment;
import com.syvolin.pinyin.PYFragmeng.SearchFragment;
import com.syvolin.pinyin.PYFragmeng.SettingFragment;
import com.syvolin.pinyin.PYFragmeng.TestFragment;
import com.syvolin.pinyin.R;

public class MainActivity extends AppCompatActivity {

    FrameLayout mIdMainFramelayout;
    BottomNavigationView mNavigation;
    private HomeFragment homeFragment;
    private TestFragment testFragment;
    private SearchFragment searchFragment;
    private ClickFragment clickFragment;
    private SettingFragment settingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        initView();
        setMenu();
    }

    private void setMenu() {
        // Each fragment receives this activity in its constructor and is created once here; the
        // listener below reuses these same instances on every tab switch.
        homeFragment = new HomeFragment(MainActivity.this);
        testFragment = new TestFragment(MainActivity.this);
        searchFragment = new SearchFragment(MainActivity.this);
        clickFragment = new ClickFragment(MainActivity.this);
        settingFragment = new SettingFragment(MainActivity.this);
        // The listener returns true for every id, so the tapped item is always marked selected; an
        // id with no case leaves the frame unchanged.
        mNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                switch (item.getItemId()) {

                    case R.id.id_menu_home:
                        // commitAllowingStateLoss lets the replace go through even after the
                        // activity's state has been saved, at the cost of that change not being
                        // kept in the saved state.
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, homeFragment).commitAllowingStateLoss();
                        break;

                    case R.id.id_menu_story:
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, testFragment).commitAllowingStateLoss();
                        break;

                    case R.id.id_menu_search:
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, searchFragment).commitAllowingStateLoss();
                        break;
                    case R.id.id_menu_click:
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, clickFragment).commitAllowingStateLoss();
                        break;

                }
                return true;
            }
        });

        // Selecting the home item in code fires the listener above, which is how the home fragment
        // first appears; the listener has to be set before this call.
        mNavigation.setSelectedItemId(R.id.id_menu_home);
    }

    private void initView() {
        mIdMainFramelayout = (FrameLayout) findViewById(R.id.id_main_framelayout);
        mNavigation = (BottomNavigationView) findViewById(R.id.navigation);
    }
}
