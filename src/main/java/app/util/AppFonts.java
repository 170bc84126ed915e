/*
 * Loads three Roboto typefaces from assets once, in the instance AppFontsHolder creates, and
 * returns one per FontType constant via FontTypeSwitchMap.
 */
package app.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.galverix.dodgemaps.app.DodgeApp;

public final class AppFonts {
	public static AppFonts getInstance() {
        return AppFontsHolder.INSTANCE;
    }
	
	private final Typeface robotoLight;
	private final Typeface robotoMedium;
	private final Typeface robotoCondensed;

	/**
	 * Runs on the first getInstance call, so DodgeApp's context must be set by then.
	 */
	AppFonts() {
		final AssetManager assets = DodgeApp.getAppContext().getAssets();
		
        this.robotoLight = Typeface.createFromAsset(assets, "fonts/Roboto-Light.ttf");
        this.robotoMedium = Typeface.createFromAsset(assets, "fonts/Roboto-Medium.ttf");
        this.robotoCondensed = Typeface.createFromAsset(assets, "fonts/RobotoCondensed-Regular.ttf");
    }
	
	/**
	 * type minus one indexes CASES: ROBOTO_MEDIUM gives case 2 and the medium face, an unset case
	 * of 0 returns light, and a type outside 1..CASES.length throws.
	 */
	public final Typeface getTypeface(final int type) {
    	Typeface result = this.robotoLight;
    	
    	// The type is one of the FontType constants.
    	switch (FontTypeSwitchMap.CASES[type - 1]) {
            case 1:
            	result = this.robotoLight;
                break;
            case 2:
            	result = this.robotoMedium;
                break;
            case 3:
                result = this.robotoCondensed;
                break;
            default:
                break;
    	}
    	
    	return result;
    }
}
