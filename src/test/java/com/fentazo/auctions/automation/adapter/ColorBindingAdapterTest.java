/*
 * Calls ColorBindingAdapter's static adapters directly on plain views, first with a controller
 * initialised for a real_estate tenant with a brand colour and a button colour, then with an
 * IconManager built with no response. The tests read the resulting tints, hint colour, background,
 * text and logo drawables, and compare the logos by the solid colour of their GradientDrawable.
 */
package com.fentazo.auctions.automation.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CompoundButtonCompat;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentazo.auctions.R;
import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.BrandingResponse;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.IconManager;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The binding adapters applied with a real-estate tenant's branding and with none. */
@RunWith(RobolectricTestRunner.class)
public class ColorBindingAdapterTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void adaptersApplyTheBranding() {
        BrandingController controller = new BrandingController(mApp);
        // The product real_estate sets the tenant that the text and powered-by logo adapters act
        // on.
        controller.init(new Gson().fromJson("{\"colors\": {\"brandColor\": \"336699\","
                + " \"buttonBackgroundColor\": \"FF0000\"}, \"configurations\": {\"product\": \"real_estate\"}}",
                BrandingResponse.class));
        ColorManager colorManager = controller.getColorManager();

        CheckBox checkBox = new CheckBox(mApp);
        ColorBindingAdapter.setCheckboxTint(checkBox, colorManager);
        // The checkbox's tint list takes the brand colour as its default.
        assertEquals(Color.parseColor("#336699"), CompoundButtonCompat.getButtonTintList(checkBox).getDefaultColor());

        EditText editText = new EditText(mApp);
        ColorBindingAdapter.setViewTint(editText, colorManager);
        // The focused state of the background tint is the brand colour, while the hint colour
        // comes from the grey_99 resource and not from the branding.
        assertEquals(Color.parseColor("#336699"), editText.getBackgroundTintList()
                .getColorForState(new int[]{android.R.attr.state_focused}, 0));
        assertEquals(ContextCompat.getColor(mApp, R.color.grey_99), editText.getHintTextColors().getDefaultColor());

        Button button = new Button(mApp);
        ColorBindingAdapter.setThemedBackground(button, colorManager);
        // Only the drawable's class is checked here, not its per-state colours.
        assertTrue(button.getBackground() instanceof StateListDrawable);

        TextView textView = new TextView(mApp);
        // The adapter takes no manager, so the tenant it acts on comes from state outside its
        // arguments; Lot 12 becomes Item 12.
        ColorBindingAdapter.modifyTextIfNeeded(textView, "Lot 12");
        assertEquals("Item 12", textView.getText().toString());

        ImageView poweredBy = new ImageView(mApp);
        ColorBindingAdapter.setAmLogo(poweredBy, controller.getIconManager());
        // The branded powered-by logo is a solid 0xFFEEEEEE, against 0xFF333333 when there is no
        // branding.
        assertEquals(0xFFEEEEEE, solidColor(poweredBy));
    }

    @Test
    public void withoutBrandingTheBundledLogosShow() {
        // The constructor without a response stands for no branding, so the bundled logos are
        // used.
        IconManager iconManager = new IconManager(mApp);
        ImageView logo = new ImageView(mApp);
        ColorBindingAdapter.setLogo(logo, iconManager);
        // The unbranded logo's fill equals the theme_color resource.
        assertEquals(ContextCompat.getColor(mApp, R.color.theme_color), solidColor(logo));

        ImageView poweredBy = new ImageView(mApp);
        ColorBindingAdapter.setAmLogo(poweredBy, iconManager);
        assertEquals(0xFF333333, solidColor(poweredBy));
    }

    /**
     * Casts to GradientDrawable, so a logo of any other drawable type fails the test with a
     * ClassCastException.
     */
    private static int solidColor(ImageView imageView) {
        return ((GradientDrawable) imageView.getDrawable()).getColor().getDefaultColor();
    }
}
