package com.pelritia;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelritia.ui.home.HomeFragment;

/**
 * Launcher. Its layout is the nav_host_fragment container, which starts on the home menu.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // On a re-creation the fragment manager restores the screen that was showing.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.nav_host_fragment, new HomeFragment()).commit();
        }
    }
}
