/*
 * Translates autopilot pre-arm message text into localized strings from the app's resources.
 * checkString tests the message against a fixed chain of substrings and the first branch that
 * matches decides the result, so a message holding two listed phrases gets the earlier one's text.
 * Several phrases share one resource, one phrase returns a fixed English text, and a message
 * matching nothing, or the compass reboot message, gives an empty string. Every translated branch
 * reads resources through the stored Context, so a null Context throws once such a branch is
 * reached.
 */
package tw.com.pelvotix.apsmground.struct;

import android.content.Context;

import tw.com.pelvotix.apsmground.R;

public class PremCheckList {

    private Context context = null;

    public PremCheckList(Context context) {
        this.context = context;
    }

    /**
     * Matching is case-sensitive and finds the phrase anywhere in msg, so a leading tag or
     * trailing figures do not stop a match; a null msg throws NullPointerException.
     */
    public String checkString(String msg) {
        // This English text survives only through the one empty branch below, since every other
        // branch overwrites result.
        String result = "Battery capacity failsafe critical";
        // Example: "PreArm: 3D Accel calibration needed" stops at this first test and returns
        // pre_arm_warning_1.
        if (msg.contains("3D Accel calibration needed")) {
            result = context.getResources().getString(R.string.pre_arm_warning_1);
        } else if (msg.contains("Accels calibrated requires reboot")) {
            result = context.getResources().getString(R.string.pre_arm_warning_2);
        } else if (msg.contains("Accels not healthy")) {
            result = context.getResources().getString(R.string.pre_arm_warning_3);
        } else if (msg.contains("AHRS: not using configured AHRS type")) {
            result = context.getResources().getString(R.string.pre_arm_warning_4);
        } else if (msg.contains("AHRS: waiting for home")) {
            result = context.getResources().getString(R.string.pre_arm_warning_5);
        } else if (msg.contains("Battery below minimum arming capacity")) {
            // The capacity minimum and the voltage minimum both map to pre_arm_warning_6, so
            // callers cannot tell them apart from the returned text.
            result = context.getResources().getString(R.string.pre_arm_warning_6);
        } else if (msg.contains("Battery 1 below minimum arming voltage")) {
            result = context.getResources().getString(R.string.pre_arm_warning_6);
        } else if (msg.contains("Battery capacity failsafe critical")) {
            // keeps the untranslated message set above
        } else if (msg.contains("Battery critical capacity failsafe")) {
            result = context.getResources().getString(R.string.pre_arm_warning_7);
        } else if (msg.contains("Battery critical voltage failsafe")) {
            result = context.getResources().getString(R.string.pre_arm_warning_8);
        } else if (msg.contains("Battery low capacity failsafe")) {
            result = context.getResources().getString(R.string.pre_arm_warning_9);
        } else if (msg.contains("Battery low voltage failsafe")) {
            result = context.getResources().getString(R.string.pre_arm_warning_10);
        } else if (msg.contains("Battery unhealthy")) {
            result = context.getResources().getString(R.string.pre_arm_warning_11);
        } else if (msg.contains("Battery voltage failsafe critical")) {
            result = context.getResources().getString(R.string.pre_arm_warning_12);
        } else if (msg.contains("Check mag field")) {
            result = context.getResources().getString(R.string.pre_arm_warning_13);
        } else if (msg.contains("Compass calibration running")) {
            result = context.getResources().getString(R.string.pre_arm_warning_14);
        } else if (msg.contains("Compass calibrated requires reboot")) {
            // An empty result here is the same as for an unrecognised message, so callers see no
            // difference between the two.
            result = "";
        } else if (msg.contains("Compass not healthy")) {
            result = context.getResources().getString(R.string.pre_arm_warning_15);
        } else if (msg.contains("Compass not calibrated")) {
            result = context.getResources().getString(R.string.pre_arm_warning_47);
        } else if (msg.contains("Compass offsets too high")) {
            // Shares pre_arm_warning_13 with "Check mag field".
            result = context.getResources().getString(R.string.pre_arm_warning_13);
        } else if (msg.contains("Compasses inconsistent")) {
            result = context.getResources().getString(R.string.pre_arm_warning_16);
        } else if (msg.contains("CrashDump data detected")) {
            result = context.getResources().getString(R.string.pre_arm_warning_17);
        } else if (msg.contains("Duplicate Aux Switch Options")) {
            result = context.getResources().getString(R.string.pre_arm_warning_18);
        } else if (msg.contains("EKF3 Roll/Pitch inconsistent by")) {
            // Only the leading phrase is tested, so whatever angle follows "by" in the message
            // does not change the result.
            result = context.getResources().getString(R.string.pre_arm_warning_19);
        } else if (msg.contains("EKF3 waiting for GPS config data")) {
            result = context.getResources().getString(R.string.pre_arm_warning_20);
        } else if (msg.contains("Fence requires position")) {
            // Fence position, GPS-versus-AHRS and GPS-versus-GPS difference messages all give
            // pre_arm_warning_21.
            result = context.getResources().getString(R.string.pre_arm_warning_21);
        } else if (msg.contains("GPS Glitch or Compass error")) {
            result = context.getResources().getString(R.string.pre_arm_warning_46);
        } else if (msg.contains("GPS and AHRS differ by")) {
            result = context.getResources().getString(R.string.pre_arm_warning_21);
        } else if (msg.contains("GPS positions differ by")) {
            result = context.getResources().getString(R.string.pre_arm_warning_21);
        } else if (msg.contains("GPS 1 still configuring this GPS")) {
            // Only receivers 1 and 2 have phrases here; a message naming another receiver number
            // matches none of these GPS tests and falls through to the later branches.
            result = context.getResources().getString(R.string.pre_arm_warning_22);
        } else if (msg.contains("GPS 2 still configuring this GPS")) {
            result = context.getResources().getString(R.string.pre_arm_warning_23);
        } else if (msg.contains("GPS 1: Bad fix")) {
            result = context.getResources().getString(R.string.pre_arm_warning_24);
        } else if (msg.contains("GPS 2: Bad fix")) {
            result = context.getResources().getString(R.string.pre_arm_warning_25);
        } else if (msg.contains("GPS 1: not healthy")) {
            result = context.getResources().getString(R.string.pre_arm_warning_26);
        } else if (msg.contains("GPS 2: not healthy")) {
            result = context.getResources().getString(R.string.pre_arm_warning_27);
        } else if (msg.contains("GPS 1: was not found")) {
            result = context.getResources().getString(R.string.pre_arm_warning_28);
        } else if (msg.contains("GPS 2: was not found")) {
            result = context.getResources().getString(R.string.pre_arm_warning_29);
        } else if (msg.contains("GPS[1] yaw not available")) {
            // This reuses pre_arm_warning_4, the same text as the AHRS type message, while GPS[2]
            // has its own resource.
            result = context.getResources().getString(R.string.pre_arm_warning_4);
        } else if (msg.contains("GPS[2] yaw not available")) {
            result = context.getResources().getString(R.string.pre_arm_warning_30);
        } else if (msg.contains("Gyros inconsistent")) {
            // Inconsistent and uncalibrated gyros both give pre_arm_warning_31.
            result = context.getResources().getString(R.string.pre_arm_warning_31);
        } else if (msg.contains("Gyros not calibrated")) {
            result = context.getResources().getString(R.string.pre_arm_warning_31);
        } else if (msg.contains("Gyros not healthy")) {
            result = context.getResources().getString(R.string.pre_arm_warning_32);
        } else if (msg.contains("Logging failed")) {
            result = context.getResources().getString(R.string.pre_arm_warning_33);
        } else if (msg.contains("Motors Emergency Stopped")) {
            result = context.getResources().getString(R.string.pre_arm_warning_34);
        } else if (msg.contains("Pitch (RC2) is not neutral")) {
            result = context.getResources().getString(R.string.pre_arm_warning_35);
        } else if (msg.contains("PRX1: No Data")) {
            // Both PRX1 states give pre_arm_warning_36; the rangefinder branches below likewise
            // pair Not Connected and No Data for each unit.
            result = context.getResources().getString(R.string.pre_arm_warning_36);
        } else if (msg.contains("PRX1: Not Connected")) {
            result = context.getResources().getString(R.string.pre_arm_warning_36);
        } else if (msg.contains("Radio failsafe on")) {
            result = context.getResources().getString(R.string.pre_arm_warning_37);
        } else if (msg.contains("Rangefinder 1: Not Connected")) {
            result = context.getResources().getString(R.string.pre_arm_warning_38);
        } else if (msg.contains("Rangefinder 2: Not Connected")) {
            result = context.getResources().getString(R.string.pre_arm_warning_39);
        } else if (msg.contains("Rangefinder 1: No Data")) {
            result = context.getResources().getString(R.string.pre_arm_warning_38);
        } else if (msg.contains("Rangefinder 2: No Data")) {
            result = context.getResources().getString(R.string.pre_arm_warning_39);
        } else if (msg.contains("RC calibrating")) {
            result = context.getResources().getString(R.string.pre_arm_warning_40);
        } else if (msg.contains("RC not calibrated")) {
            result = context.getResources().getString(R.string.pre_arm_warning_41);
        } else if (msg.contains("RC not found")) {
            // None of the three RC phrases contains another, so their order among themselves does
            // not change any result.
            result = context.getResources().getString(R.string.pre_arm_warning_42);
        } else if (msg.contains("Roll (RC1) is not neutral")) {
            result = context.getResources().getString(R.string.pre_arm_warning_43);
        } else if (msg.contains("Throttle (RC3) is not neutral")) {
            result = context.getResources().getString(R.string.pre_arm_warning_44);
        } else if (msg.contains("Yaw (RC4) is not neutral")) {
            result = context.getResources().getString(R.string.pre_arm_warning_45);
        } else if (msg.contains("AltHold: OpticalFlow quality too low")) {
            // Tested last, so an AltHold message that also holds any phrase above is translated by
            // that earlier branch instead.
            result = context.getResources().getString(R.string.pre_arm_warning_48);
        } else {
            // Any other message yields an empty string rather than its own text.
            result = "";
        }
        return result;
    }
}
