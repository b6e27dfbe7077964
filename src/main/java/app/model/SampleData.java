/*
 * Builds a set of demo values every time it is constructed: random numbers and flags from Kotlin's
 * Random.Default, two placeholder texts loaded through AppUtils2, and two image strings read from
 * app resources. All of this happens in the instance initializer, which runs after the field
 * initializers declared above it, so the generated values replace those defaults.
 */
package app.model;

import android.app.Application;
import android.content.res.Resources;

import app.billing.ui.AppUtils2;
import kotlin.random.Random;
import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

/**
 * Sample data set with random numbers and flags, placeholder texts and sample images
 */
public final class SampleData {
    
    public boolean isSampleEnabled;
    
    public boolean isSampleActive;
    
    public double sampleDouble;
    
    public long sampleLong;
    
    public long sampleLongB;
    
    public long sampleLongC;
    
    public String sampleText = "";
    
    public String loremText = "";
    
    public String loremTextLong = "";
    
    public int sampleCount = 1;
    
    public String sampleImage = "";
    
    public String sampleImageAnimal = "";
    
    {
        // Generate random values
        Random randomLong = Random.Default;
        // Each instance gets new random values, so two SampleData objects almost never match; the
        // range is 100 to 20000, the upper bound excluded.
        sampleLong = randomLong.nextLong(100L, 20000L);
        // nextDouble draws from 75.0 inclusive up to 220.0 exclusive, and randomLong is the same
        // Random.Default object, so every draw here comes from one generator.
        sampleDouble = Random.Default.nextDouble(75.0, 220.0);
        sampleLongB = randomLong.nextLong(100L, 20000L);
        sampleLongC = randomLong.nextLong(100L, 20000L);
        
        isSampleEnabled = randomLong.nextBoolean();
        isSampleActive = randomLong.nextBoolean();
        
        // Load localized text
        loremText = AppUtils2.getStringChecked(R.string.lorem_text, "GlobalAccess.getGlobalAp\u2026ring(R.string.lorem_text)");
        loremTextLong = AppUtils2.getStringChecked(R.string.lorem_text_long,
                "GlobalAccess.getGlobalAp\u2026R.string.lorem_text_long)");
        
        // Load sample images
        Application app = GlobalAccess.application;
        // When GlobalAccess.application or its resources are unavailable, the image falls back to
        // "" instead of null, so sampleImage is never null.
        Resources res = app != null ? app.getResources() : null;
        String imageUrl = res != null ? res.getString(R.string.sample_image) : null;
        if (imageUrl == null) {
            imageUrl = "";
        }
        sampleImage = imageUrl;
        
        // The same lookup is repeated for the second image, with the same empty-string fallback.
        Application app2 = GlobalAccess.application;
        Resources res2 = app2 != null ? app2.getResources() : null;
        imageUrl = res2 != null ? res2.getString(R.string.sample_image_animal) : null;
        if (imageUrl == null) {
            imageUrl = "";
        }
        sampleImageAnimal = imageUrl;
    }
}
