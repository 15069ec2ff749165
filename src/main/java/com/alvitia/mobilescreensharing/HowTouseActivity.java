package com.alvitia.mobilescreensharing;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * Explains file sharing once. Its button marks "howuse" as seen in the "Morgan" prefs, which the
 * main screen reads, and goes on to DatashareActivity.
 */
public class HowTouseActivity extends Activity {

    private void onNextClick() {
        SharedPreferences prefs = getSharedPreferences("Morgan", MODE_PRIVATE);
        prefs.edit().putBoolean("howuse", true).apply();
        startActivity(new Intent(this, DatashareActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_touse);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.next).setOnClickListener(v -> onNextClick());
    }
}
