package com.garvoria.live;

import androidx.appcompat.app.AppCompatActivity;

/** The screen that SplahActivity opens once its checks pass. */
public class HomeActivity extends AppCompatActivity {
}
