/*
 * Static helpers for null-tolerant string comparisons and checks, screen size and density lookups,
 * a debug alert dialog, Arabic glyph detection and digit conversion, and the app's folders on
 * external storage. The folder names and density are static state that the helpers read. The
 * folder names come from the app name resource when the class loads, so ApplicationContext must be
 * ready before any member is first used. Density stays 1 unless some code assigns it.
 */
package com.selnenia.shababtv.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.telephony.PhoneNumberUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;

import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.settings.settingsCache.language.LanguageHelper;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Scale used by dp(); while it is left at 1, dp returns its input unchanged.
     */
    public static float density = 1;

    /**
     * The image and video folders are named from this, e.g. an app named Foo gives Foo_Images and
     * Foo_Videos.
     */
    public static String MainFolder = ApplicationContext.getAppContext().getString(R.string.app_name);
    public static String ImageFolder = MainFolder + "_Images";
    public static String VideoFolder = MainFolder + "_Videos";

    public static boolean compare(Object obj1, Object obj2) {
        // Concatenation turns null into the text null, so compare(null, "NULL") is true, and any
        // object compares by its toString.
        String s1 = "" + obj1;
        String s2 = "" + obj2;

        return s1.equalsIgnoreCase(s2);
    }

    public static boolean contains(Object obj, Object str) {
        String s1 = "" + obj;
        s1 = s1.toLowerCase();
        // Both sides are lowercased the same way, which makes the check case-insensitive; an empty
        // needle always matches.
        String s2 = ("" + str).toLowerCase();

        return s1.contains(s2);
    }


    /**
     * Pixel height of the default display, as reported by its DisplayMetrics.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;

        return height;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;

        return width;
    }

    public static String getScreenResolution(Context context) {

        // Maps the exact densityDpi constant to a label; any density not listed, including values
        // between buckets, gives an empty string.
        switch (context.getResources().getDisplayMetrics().densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                return "LDPI";
            case DisplayMetrics.DENSITY_MEDIUM:
                return "MDPI";
            case DisplayMetrics.DENSITY_HIGH:
                return "HDPI";
            case DisplayMetrics.DENSITY_XHIGH:
                return "XHDPI";
            case DisplayMetrics.DENSITY_400:
                return "DENSITY_400";
            case DisplayMetrics.DENSITY_420:
                return "DENSITY_420";
            case DisplayMetrics.DENSITY_XXHIGH:
                return "XXHDPI";
            case DisplayMetrics.DENSITY_560:
                return "DENSITY_560";
            case DisplayMetrics.DENSITY_XXXHIGH:
                return "XXXHDPI";
        }
        return "";

    }



    public static int dp(int value) {
        // Truncates the result, e.g. density 2.5 and value 15 give 37.
        return (int) (density * value);
    }

    public static void showCustomDialogDebug(Activity activity, Dialog dialog, int iconId, String dialogMsg, String negBtnMsg, String posBtnMsg, final View.OnClickListener negativeBtnListener, final View.OnClickListener positiveBtnListener, boolean isCompact) {

        // Returns without showing anything if either argument is null.
        if (activity == null || dialog == null)
            return;
        View rootView = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_layout_debug, null);

        Window window = dialog.getWindow();


        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.windowAnimations = R.style.dialog_style; //style id

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(layoutParams);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(rootView);

        RelativeLayout mainLay = (RelativeLayout) rootView.findViewById(R.id.mainLin);
        AppCompatEditText tv = (AppCompatEditText) rootView.findViewById(R.id.dialogMsgTxt);
        Button negativeBtn = (Button) rootView.findViewById(R.id.negativeBtn);
        Button positiveBtn = (Button) rootView.findViewById(R.id.positiveBtn);

        // Full mode hides the positive button and makes the negative one fill the row at a
        // density-dependent height: 160 dp on XXXHDPI, 110 on XXHDPI and DENSITY_560, 130 on
        // DENSITY_420, and 80 otherwise.
        if (!isCompact) {
            String strRes = getScreenResolution(activity);

            int heightDp = 80;

            switch (strRes) {
                case "XXXHDPI":
                    heightDp = 160;
                    break;
                case "XXHDPI":
                    heightDp = 110;
                    break;
                case "DENSITY_560":
                    heightDp = 110;
                    break;
                case "DENSITY_420":
                    heightDp = 130;
                    break;
            }
            positiveBtn.setVisibility(View.GONE);
            // These are LinearLayout params, so the button's parent in the layout must accept
            // LinearLayout params.
            negativeBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(heightDp), 1.0f));
        }

        tv.setText(dialogMsg);
        negativeBtn.setText(negBtnMsg);
        // In full mode the positive text and listener are still set, on the hidden button.
        positiveBtn.setText(posBtnMsg);
        negativeBtn.setOnClickListener(negativeBtnListener);
        positiveBtn.setOnClickListener(positiveBtnListener);
        int screenHeigh = StringUtils.getScreenHeight(activity);
        // The dialog body is one third of the screen height, e.g. 640 px on a 1920 px display.
        mainLay.getLayoutParams().height = (screenHeigh / 3);
        try {
            // Any exception from show is caught and ignored, so a failed show reports no error to
            // the caller.
            dialog.show();
        } catch (Exception ex) {
        }
    }

    public static boolean HasArabicGlyphs(String TestString) {
        char[] chars = TestString.toCharArray();

        for (char ch : chars) {
            // Returns true on the first character in the checked Arabic, Arabic Supplement or
            // Arabic Presentation Forms ranges; other scripts, digits and an empty string give
            // false.
            if (ch >= 0x600 && ch <= 0x6FF) return true;
            if (ch >= 0x750 && ch <= 0x77F) return true;
            if (ch >= 0xfb50 && ch <= 0xfc3f) return true;
            if (ch >= 0xfe70 && ch <= 0xfefc) return true;
        }
        return false;
    }

    public static String listToString(List<? extends Object> list, String divider) {
        // Null or empty lists give an empty string. Items use their text form, with null shown as
        // null, e.g. [1, 2, 3] with ", " gives 1, 2, 3.
        if (list != null && list.size() >= 1) {
            boolean first = true;
            StringBuilder sb = new StringBuilder();
            for (Object item : list) {
                if (!first)
                    sb.append(divider);
                sb.append(item + "");

                first = false;
            }
            return sb.toString();
        }
        return "";
    }

    public static void CreateRootFolders() {
        String state = Environment.getExternalStorageState();
        boolean mExternalStorageAvailable = false;
        boolean mExternalStorageWriteable = false;
        // Folders are made only when the storage is mounted for writing; read-only or absent
        // storage creates nothing.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            mExternalStorageAvailable = mExternalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can only read the media
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        }
        if (mExternalStorageAvailable && mExternalStorageWriteable) {
            File file;

            // The image and video folders are nested inside the main folder, e.g. Foo/Foo_Images.
            // mkdirs also creates any missing parents and leaves existing folders as they are.
            file = new File((Environment.getExternalStorageDirectory()).toString()
                    + "/" + MainFolder);
            file.mkdirs();

            file = new File((Environment.getExternalStorageDirectory()).toString()
                    + "/" + MainFolder + "/" + ImageFolder);
            file.mkdirs();

            file = new File((Environment.getExternalStorageDirectory()).toString()
                    + "/" + MainFolder + "/" + VideoFolder);
            file.mkdirs();
        }

    }


    public static boolean isEmpty(String string) {
        // Null counts as empty, and so does whitespace-only text.
        return string == null || string.trim().equalsIgnoreCase("");
    }

    public static boolean isPhoneNumber(String string) {
        return PhoneNumberUtils.isGlobalPhoneNumber(string);
    }

    public static boolean isEmail(String email) {
        // The pattern is compiled on each call. The part after @ needs at least one dotted label
        // and must end in 2 to 4 letters, case ignored. A null email throws.
        Pattern emailPattern = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE);
        return emailPattern.matcher(email).matches();
    }

    public static String safeTrim(String text, int max) {
        if (text == null)
            return text;
        // Keeps at most max leading characters, e.g. ("abcdef", 3) gives abc and ("ab", 3) gives
        // ab; null returns null.
        int endIndex = Math.min(max, text.length());
        return text.substring(0, endIndex);
    }

    public static String findFirstNonEmpty(String... values) {
        for (String value : values) {
            // Returns the first value that is neither null nor blank, untrimmed; returns null if
            // all are empty or none are given.
            if (!isEmpty(value))
                return value;
        }

        return null;
    }

    public static synchronized String translateNumbers(String inputValue) {

        // Conversion happens only when Arabic is the current language; any other language returns
        // the input as is.
        boolean currentLang = "ar".equals(LanguageHelper.getInstance().getCurrentLanguage());

        if (!currentLang)
            return inputValue;

        if (inputValue == null)
            return inputValue;
        // Dots become commas and each ASCII digit becomes its Arabic-Indic form, e.g. 3.5 becomes
        // ٣,٥.
        return inputValue.replace('.', ',')
                .replace('0', '٠')
                .replace('1', '١')
                .replace('2', '٢')
                .replace('3', '٣')
                .replace('4', '٤')
                .replace('5', '٥')
                .replace('6', '٦')
                .replace('7', '٧')
                .replace('8', '٨')
                .replace('9', '٩')
                .replace(".,", "");
    }
}
