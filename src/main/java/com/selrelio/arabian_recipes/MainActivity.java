/*
 * Builds the main screen from its layout and wires two buttons. Each button starts one reader
 * activity with an explicit intent that carries no extras.
 */
package com.selrelio.arabian_recipes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Main screen: one button per bundled book, each opening its reader.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before findViewById, or both lookups below return null.
        setContentView(R.layout.activity_main);

        findViewById(R.id.open_views).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ViewsActivity.class));
            }
        });
        findViewById(R.id.open_main2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Main2Activity.class));
            }
        });
    }
}
