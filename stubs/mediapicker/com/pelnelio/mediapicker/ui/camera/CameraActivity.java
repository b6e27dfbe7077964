// Stand-in for the maker's media picker library (com.pelnelio.mediapicker): no package registry
// here serves it. Own code written from the app's calls; members the app calls only.
package com.pelnelio.mediapicker.ui.camera;

import androidx.appcompat.app.AppCompatActivity;

/** The picker's camera screen; it returns what it captured through its result. */
public class CameraActivity extends AppCompatActivity {
}
