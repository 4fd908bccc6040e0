/*
 * Holds one float value per parameter, indexed by Param indexes, next to a static table of
 * Property descriptors that the constructor fills and whose default values seed the instance's
 * values. Callers read and write values by index through synchronized accessors. They convert a
 * value between the UI and MCU forms with each Property's zoom and offset, and get a fixed 16-byte
 * id built from its param_id. The Property table is static, so all instances share it and each
 * construction rebuilds it, while the value array belongs to each instance. A nested STATE enum
 * holds a count and up to six edge values.
 */
package tw.com.pelvotix.apsmground.struct;

import java.util.Arrays;

public class ParamDatas {
	/**
	 * Size of both tables, taken from the index of Param.Length; every index passed to the methods
	 * below must be under it, or the array access throws ArrayIndexOutOfBoundsException.
	 */
	private static final int Length = Param.Length.Idx;
	/**
	 * Static, so every ParamDatas shares one descriptor table; a slot that no constructor line
	 * assigns stays null, and methods that read a descriptor throw NullPointerException for it.
	 */
	private static Property[] Property = new Property[Length];
	/**
	 * Per-instance values, one per Param index; the object holds only the array reference, so it
	 * can be swapped whole by setData.
	 */
	private float[] Data;

	/**
	 * Each construction replaces every descriptor assigned below with a new Property, so a
	 * param_id changed through setParamId is replaced by the value written here as soon as another
	 * ParamDatas is built.
	 */
	public ParamDatas() {
		Data = new float[Length];
		// The entries up to Long_Exposure pass an empty param_id, so getParamId returns sixteen
		// zero bytes for them; later entries pass a name equal to their Param constant.
		Property[Param.Height.Idx] = new Property(1, 200, 5, 1, 0, 0, 0, "");
		Property[Param.Heading.Idx] = new Property(-180, 180, 0, 1, 0, 0, 0, "");
		Property[Param.Delay.Idx] = new Property(0, 10, 0, 1, 0, 0, 0, "");
		Property[Param.Speed.Idx] = new Property(1, 15, 2, 1, 0, 0, 0, "");
		Property[Param.Aux_Parameter.Idx] = new Property(1100, 1900, 1900, 1, 0, 0, 0, "");
		Property[Param.FLY_ALT.Idx] = new Property(1, 20, 3, 0.5f, 0, 0, 0, "");
		Property[Param.Circle.Idx] = new Property(1, 5, 1, 1, 0, 0, 0, "");
		Property[Param.Circle_Alt.Idx] = new Property(1, 10, 1, 1, 0, 0, 0, "");
		Property[Param.Brightness.Idx] = new Property(0, 100, 50, 1, 0, 0, 0, "");
		Property[Param.Saturation.Idx] = new Property(-2, 2, 0, 1, 0, 0, 0, "");
		Property[Param.Contrast.Idx] = new Property(-2, 2, 0, 1, 0, 0, 0, "");
		Property[Param.Sharpness.Idx] = new Property(-1, 1, 0, 1, 0, 0, 0, "");
		Property[Param.EV.Idx] = new Property(-3, 3, 0, 1, 0, 0, 0, "");
		Property[Param.PhotoTime.Idx] = new Property(3, 10, 3, 1, 0, 0, 0, "");
		Property[Param.Batter1.Idx] = new Property(3.5f, 3.7f, 3.5f, 0.05f, 0, 0, 0, "");
		Property[Param.Batter2.Idx] = new Property(3.3f, 3.5f, 3.3f, 0.05f, 0, 0, 0,"");
		Property[Param.sideOverlap.Idx] = new Property(10, 90, 70, 1, 0, 0, 0,"");
		Property[Param.frontalOverlap.Idx] = new Property(10, 90, 20, 1, 0, 0, 0, "");
		Property[Param.Angle.Idx] = new Property(0, 90, 90, 1, 0, 0, 0, "");
		Property[Param.Angle2.Idx] = new Property(0, 90, 90, 1, 0, 0, 0, "");
		Property[Param.Angle3.Idx] = new Property(0, 90, 90, 1, 0, 0, 0, "");
		Property[Param.Height2.Idx] =new Property(1, 200, 5, 1, 0, 0, 0, "");
		Property[Param.Height3.Idx] =new Property(1, 200, 5, 1, 0, 0, 0, "");

		Property[Param.Relative_ALT.Idx] = new Property(20,100, 20, 0.5f , 0 ,0 ,0 ,"");
		Property[Param.Resolution.Idx] = new Property(0 ,10 , 0 , 1 , 0 , 0 , 0 , "");
		Property[Param.Photo_size.Idx] = new Property(0 ,10 , 0 , 1 , 0 , 0 , 0 , "");
		Property[Param.Video_quality.Idx] = new Property(0,10, 0, 1 ,0, 0, 0,"");
		Property[Param.Photo_quality.Idx] = new Property(0,10, 0, 1 ,0, 0, 0,"");
		Property[Param.EIS.Idx] = new Property(0,10 , 0 ,1 , 0 , 0 , 0 , "");
		Property[Param.DigitalZoom.Idx] = new Property(0,10 , 0 ,1 , 0 , 0 , 0 , "");
		Property[Param.Video_Coding.Idx] = new Property(0,10 , 0 ,1 , 0 , 0 , 0 , "");
		Property[Param.Video_stamp.Idx] = new Property(0,10 , 0 ,1 , 0 , 0 , 0 , "");
		Property[Param.Photo_stamp.Idx] = new Property(0,10 , 0 ,1 , 0 , 0 , 0 , "");
		Property[Param.Photo_style.Idx] = new Property(0,10 , 0 ,1 , 0 , 0 , 0 , "");
		Property[Param.Video_style.Idx] = new Property(0,10 , 0 ,1 , 0 , 0 , 0 , "");
		Property[Param.Video_timelapse.Idx] = new Property(0,10 , 0 ,1 , 0 , 0 , 0 , "");
		Property[Param.Loop_Record.Idx] = new Property(0,10 , 0 ,1 , 0 , 0 , 0 , "");
		Property[Param.Video_duration.Idx] = new Property(0,10 , 0 ,1 , 0 , 0 , 0 , "");
		Property[Param.Photo_selfTimer.Idx] = new Property(0,10 , 0 ,1 , 0 , 0 , 0 , "");
		Property[Param.Photo_burstRate.Idx] = new Property(0,10 , 0 ,1 , 0 , 0 , 0 , "");
		Property[Param.Scene_Mode.Idx] = new Property(0,10 , 0 ,1 , 0 , 0 , 0 , "");
		Property[Param.Timelapse_photo.Idx] = new Property(0,10 , 0 ,1 , 0 , 0 , 0 , "");
		Property[Param.PhotoTimeLapseDuration.Idx] = new Property(0,10 , 0 ,1 , 0 , 0 , 0 , "");
		Property[Param.Photo_RAW.Idx] = new Property(0,10 , 0 ,1 , 0 , 0 , 0 , "");
		Property[Param.Slow_Motion.Idx] = new Property(0,10 , 0 ,1 , 0 , 0 , 0 , "");
		Property[Param.SecStream_resolution.Idx] = new Property(0,10 , 0 ,1 , 0 , 0 , 0 , "");
		Property[Param.PIV.Idx] = new Property(0,10 , 0 ,1 , 0 , 0 , 0 , "");
		Property[Param.Light_Freq.Idx] = new Property(0,10 , 0 ,1 , 0 , 0 , 0 , "");
		Property[Param.AWB.Idx] = new Property(0,10 , 0 ,1 , 0 , 0 , 0 , "");
		Property[Param.Effect_Mode.Idx] = new Property(0,10 , 0 ,1 , 0 , 0 , 0 , "");
		Property[Param.ISO.Idx] = new Property(0,10 , 0 ,1 , 0 , 0 , 0 , "");
		Property[Param.ISO2.Idx] = new Property(0,10 , 0 ,1 , 0 , 0 , 0 , "");
		Property[Param.Metering.Idx] = new Property(0,10 , 0 ,1 , 0 , 0 , 0 , "");
		Property[Param.Sw_version.Idx] = new Property(0,10 , 0 ,1 , 0 , 0 , 0 , "");
		Property[Param.Long_Exposure.Idx] = new Property(0,30 , 0 ,1 , 0 , 0 , 0 , "");
		Property[Param.Video_Shutter.Idx] = new Property(0,30 , 0 ,1 , 0 , 0 , 0 , "");

		// From here on each entry carries a non-empty param_id string, which getParamId packs into
		// 16 bytes.
		Property[Param.RC1_TRIM.Idx] = new Property(1000 , 20000 , 1500 , 1 ,0 ,31 ,4 ,"RC1_TRIM"); 
		Property[Param.RC2_TRIM.Idx] = new Property(1000 , 20000 , 1500 , 1 ,0 ,31 ,4 ,"RC2_TRIM");
		Property[Param.RC3_TRIM.Idx] = new Property(1000 , 20000 , 1500 , 1 ,0 ,31 ,4 ,"RC3_TRIM");
		Property[Param.RC4_TRIM.Idx] = new Property(1000 , 20000 , 1500 , 1 ,0 ,31 ,4 ,"RC4_TRIM");
		Property[Param.RC1_MAX.Idx] = new Property(1000 , 20000 , 1500 , 1 ,0 ,31 ,4 ,"RC1_MAX");
		Property[Param.RC1_MIN.Idx] = new Property(1000 , 20000 , 1500 , 1 ,0 ,31 ,4 ,"RC1_MIN");
		Property[Param.RC2_MAX.Idx] = new Property(1000 , 20000 , 1500 , 1 ,0 ,31 ,4 ,"RC2_MAX");
		Property[Param.RC2_MIN.Idx] = new Property(1000 , 20000 , 1500 , 1 ,0 ,31 ,4 ,"RC2_MIN");
		Property[Param.RC3_MAX.Idx] = new Property(1000 , 20000 , 1500 , 1 ,0 ,31 ,4 ,"RC3_MAX");
		Property[Param.RC3_MIN.Idx] = new Property(1000 , 20000 , 1500 , 1 ,0 ,31 ,4 ,"RC3_MIN");
		Property[Param.RC4_MAX.Idx] = new Property(1000 , 20000 , 1500 , 1 ,0 ,31 ,4 ,"RC4_MAX");
		Property[Param.RC4_MIN.Idx] = new Property(1000 , 20000 , 1500 , 1 ,0 ,31 ,4 ,"RC4_MIN");
		Property[Param.ESC_CALIBRATION.Idx] = new Property( 0 , 5 , 0 , 1 ,0 ,41 , 2,"ESC_CALIBRATION");
		Property[Param.RTL_ALT.Idx] = new Property(1000 , 5000 , 3000 , 100 , 0 , 39 , 6, "RTL_ALT");
		Property[Param.RTL_SPEED.Idx] = new Property(2 , 20 , 4 , 0.5f , 0 , 41 , 4 ,"RTL_SPEED");
		Property[Param.WP_YAW_BEHAVIOR.Idx] = new Property( 0 , 3 , 2 , 1 ,0 ,49 , 2,"WP_YAW_BEHAVIOR");
		Property[Param.PILOT_SPEED_UP.Idx] = new Property(1 , 5 , 2.5f , 0.5f , 0 , 52 , 4 ,"PILOT_SPEED_UP");
		Property[Param.WPNAV_SPEED.Idx] = new Property( 1 , 10 , 5 , 0.5f , 0 , 225 , 9 ,"WPNAV_SPEED");
		Property[Param.LOIT_SPEED.Idx] = new Property( 1 , 18 , 12.5f , 0.5f , 0 , 236 , 9 ,"LOIT_SPEED");
		Property[Param.FENCE_TYPE.Idx] = new Property( 0 , 1 , 1 , 1 , 0 , 1304 , 2 ,"FENCE_TYPE");
		Property[Param.FENCE_RADIUS.Idx] = new Property( 0 , 1 , 150 , 1 , 0 , 1304 , 9 ,"FENCE_RADIUS");
		Property[Param.FENCE_ALT_MAX.Idx] = new Property( 10 , 500 , 120 , 1 ,0 ,1307 , 9,"FENCE_ALT_MAX");
		Property[Param.RNGFND1_TYPE.Idx] = new Property( 0 ,20 , 0 , 1 ,0 ,1324 , 2,"RNGFND1_TYPE");
		Property[Param.RNGFND2_TYPE.Idx] = new Property(0 ,20, 0, 1 ,0, 260, 2 ,"RNGFND2_TYPE");
		Property[Param.RNGFND1_MAX_CM.Idx] = new Property( 0 ,20 , 0 , 1 ,0 ,1324 , 4,"RNGFND1_MAX_CM");
		Property[Param.RNGFND2_MAX_CM.Idx] = new Property( 0 ,20 , 0 , 1 ,0 ,1324 , 4,"RNGFND2_MAX_CM");
		Property[Param.RNGFND2_MIN_CM.Idx] = new Property( 0 ,20 , 0 , 1 ,0 ,1324 , 4,"RNGFND2_MIN_CM");
		Property[Param.SURFTRAK_TC.Idx] = new Property(0 ,20, 1, 1 ,0, 260, 9 ,"SURFTRAK_TC");
		Property[Param.PRX1_TYPE.Idx] = new Property(0 ,20, 0, 1 ,0, 260, 2 ,"PRX1_TYPE");
		Property[Param.PRX_ALT_MIN.Idx] = new Property(0 ,20, 0, 1 ,0, 260, 9 ,"PRX_ALT_MIN");
		Property[Param.RC7_OPTION.Idx] = new Property( 0 ,100, 0, 1 ,0, 260, 4 ,"RC7_OPTION");
		Property[Param.AHRS_TRIM_X.Idx] = new Property(-10,10, 0, 1 ,0, 293, 9 ,"AHRS_TRIM_X");
		Property[Param.AHRS_TRIM_Y.Idx] = new Property(-10,10, 0, 1 ,0, 293, 9 ,"AHRS_TRIM_Y");

		Property[Param.AVOID_MARGIN.Idx] = new Property(1,10, 5, 1, 0,520, 9 ,"AVOID_MARGIN");
		Property[Param.AVOID_VEL_ANGLE.Idx] = new Property(1,10, 5, 1, 0, 520, 2 ,"AVOID_VEL_ANGLE");
		Property[Param.LGR_DEPLOY_ALT.Idx] = new Property( 0 ,5 , 1 , 1 ,0 ,521 , 4,"LGR_DEPLOY_ALT");
		Property[Param.LGR_RETRACT_ALT.Idx] = new Property( 0 ,5 , 1 , 1 ,0 ,522 , 4,"LGR_RETRACT_ALT");
		Property[Param.PILOT_SPEED_DN.Idx] = new Property( 1 ,5 , 2 , 0.5f, 0 ,1119 , 4,"PILOT_SPEED_DN");
		Property[Param.BATT_CAPACITY.Idx] = new Property(6000 , 10000 , 6000 , 1 ,0 ,523 , 6,"BATT_CAPACITY");
		Property[Param.BATT_ARM_VOLT.Idx] = new Property( 0 ,10000 , 51.8f , 1 ,0 ,523 , 9,"BATT_ARM_VOLT");
		Property[Param.BATT_VOLT_MULT.Idx] = new Property(6000 , 10000 , 1 , 1 ,0 ,523 , 9,"BATT_VOLT_MULT");
		Property[Param.BATT_CRT_VOLT.Idx] = new Property(6000 , 10000 , 19.8f , 1 ,0 ,523 , 9,"BATT_CRT_VOLT");
		Property[Param.OAL_ENABLE.Idx] = new Property(0 , 1 ,1 , 1 ,0 ,255 , 9,"OAL_ENABLE");
		Property[Param.PILOT_SLOW_ALT.Idx] = new Property(0 , 450 , 450 , 1 ,0 ,1119 , 4,"PILOT_SLOW_ALT");
		Property[Param.PILOT_TKOFF_ALT.Idx] = new Property(0 , 100 , 100 , 1 ,0 ,1119 , 9,"PILOT_TKOFF_ALT");
		Property[Param.GPS_AUTO_CONFIG.Idx] = new Property(0 , 1 , 1 , 1 ,0 ,1119 , 2,"GPS_AUTO_CONFIG");
		Property[Param.FLGP_ENABLE.Idx] = new Property(0 , 1 , 1 , 1 ,0 ,255 , 9,"FLGP_ENABLE");
		Property[Param.FLGP_LED.Idx] = new Property(0 , 2 , 1 , 1 ,0 ,255 , 9,"FLGP_LED");
		Property[Param.RTLS_ENABLE.Idx] = new Property(0 , 2 , 1 , 1 ,0 ,255 , 9,"RTLS_ENABLE");
		Property[Param.SERIAL2_OPTIONS.Idx] = new Property( 0 ,100, 0, 1 ,0, 260, 4 ,"SERIAL2_OPTIONS");
		Property[Param.SERIAL3_OPTIONS.Idx] = new Property( 0 ,100, 0, 1 ,0, 260, 4 ,"SERIAL3_OPTIONS");
		Property[Param.ARM_AUTH.Idx] = new Property( 0 , 1 , 0 , 1 ,0 ,1304 , 9,"ARM_AUTH");
		Property[Param.FLTMODE6.Idx] = new Property( 0 , 100 , 3 , 1 ,0 ,1304 , 2,"FLTMODE6");
		Property[Param.CIRCLE_RATE.Idx] = new Property( 5 , 20 , 20 , 1 ,0 ,1304 , 9,"CIRCLE_RATE");
		Property[Param.ANGLE_MAX.Idx] = new Property( 0 , 100 , 0 , 1 ,0 ,1119 , 4,"ANGLE_MAX");
		Property[Param.ATC_SLEW_YAW.Idx] = new Property( 0 ,100 , 8000 , 1 ,0 ,1119 , 9 ,"ATC_SLEW_YAW");
		Property[Param.ATC_ACCEL_P_MAX.Idx] = new Property( 0 ,100 , 8000 , 1 ,0 ,1119 , 9 ,"ATC_ACCEL_P_MAX");
		Property[Param.ATC_ACCEL_R_MAX.Idx] = new Property(0 , 100 , 8000 , 1 ,0 ,1119 , 9 ,"ATC_ACCEL_R_MAX");
		Property[Param.LAND_ALT_LOW.Idx] = new Property( 0 ,100, 0, 1 ,0, 1119, 4 ,"LAND_ALT_LOW");
		Property[Param.LAND_REPOSITION.Idx] = new Property( 0 ,100, 0, 1 ,0, 1119, 2 ,"LAND_REPOSITION");
		Property[Param.PILOT_LAND_ALT.Idx] = new Property( 0 ,100, 0, 1 ,0, 1119, 9 ,"PILOT_LAND_ALT");
		Property[Param.PILOT_LAND_LOW.Idx] = new Property( 0 ,100, 50, 1 ,0, 1119, 9 ,"PILOT_LAND_LOW");
		Property[Param.LOIT_ACC_MAX.Idx] = new Property( 0 ,100, 100, 1 ,0, 1119, 9 ,"LOIT_ACC_MAX");
		Property[Param.LOIT_BRK_ACCEL.Idx] = new Property( 0 ,100, 100, 1 ,0, 1119, 9 ,"LOIT_BRK_ACCEL");
		Property[Param.LOIT_BRK_JERK.Idx] = new Property( 0 ,100, 100, 1 ,0, 1119, 9 ,"LOIT_BRK_JERK");
		Property[Param.PILOT_ACCEL_Z.Idx] = new Property( 0 ,100, 100, 1 ,0, 1119, 4 ,"PILOT_ACCEL_Z");
		Property[Param.PILOT_Y_RATE.Idx] = new Property( 10 ,75, 60, 5 ,0, 1119, 9 ,"PILOT_Y_RATE");
		Property[Param.RC1_DZ.Idx] = new Property( 0 ,100, 100, 1 ,0, 1119, 4 ,"RC1_DZ");
		Property[Param.RC2_DZ.Idx] = new Property( 0 ,100, 100, 1 ,0, 1119, 4 ,"RC2_DZ");
		Property[Param.RC3_DZ.Idx] = new Property( 0 ,100, 100, 1 ,0, 1119, 4 ,"RC3_DZ");
		Property[Param.RC4_DZ.Idx] = new Property( 0 ,100, 100, 1 ,0, 1119, 4 ,"RC4_DZ");
		Property[Param.BRD_SERIAL_NUM.Idx] = new Property( 0 ,100, 0, 1 ,0, 1119, 6 ,"BRD_SERIAL_NUM");
		Property[Param.SERIAL2_BAUD.Idx] = new Property( 0 ,10000, 0, 1 ,0, 523, 6 ,"SERIAL2_BAUD");
		Property[Param.SERIAL2_PROTOCOL.Idx] = new Property( 0 ,10000, 0, 1 ,0, 523, 2 ,"SERIAL2_PROTOCOL");
		Property[Param.SERIAL3_BAUD.Idx] = new Property( 0 ,10000, 0, 1 ,0, 523, 6 ,"SERIAL3_BAUD");
		Property[Param.SERIAL3_PROTOCOL.Idx] = new Property( 0 ,10000, 0, 1 ,0, 523, 2 ,"SERIAL3_PROTOCOL");
		Property[Param.SERIAL4_BAUD.Idx] = new Property( 0 ,10000, 0, 1 ,0, 523, 6 ,"SERIAL4_BAUD");
		Property[Param.SERIAL4_PROTOCOL.Idx] = new Property( 0 ,10000, 0, 1 ,0, 523, 2 ,"SERIAL4_PROTOCOL");
		Property[Param.SERIAL5_BAUD.Idx] = new Property( 0 ,10000, 0, 1 ,0, 523, 6 ,"SERIAL5_BAUD");
		Property[Param.SERIAL5_PROTOCOL.Idx] = new Property( 0 ,10000, 0, 1 ,0, 523, 2 ,"SERIAL5_PROTOCOL");
		Property[Param.SERIAL7_BAUD.Idx] = new Property( 0 ,10000, 0, 1 ,0, 523, 6 ,"SERIAL7_BAUD");
		Property[Param.SERIAL7_PROTOCOL.Idx] = new Property( 0 ,10000, 0, 1 ,0, 523, 2 ,"SERIAL7_PROTOCOL");
		Property[Param.RC8_OPTION.Idx] = new Property( 0 ,100, 0, 1 ,0, 260, 4 ,"RC8_OPTION");
		Property[Param.RC9_OPTION.Idx] = new Property( 0 ,100, 0, 1 ,0, 260, 4 ,"RC9_OPTION");
		Property[Param.RC10_OPTION.Idx] = new Property( 0 ,100, 31, 1 ,0, 260, 4 ,"RC10_OPTION");
		Property[Param.RC11_OPTION.Idx] = new Property( 0 ,100, 0, 1 ,0, 260, 4 ,"RC11_OPTION");
		Property[Param.RC13_OPTION.Idx] = new Property( 0 ,100, 0, 1 ,0, 260, 4 ,"RC13_OPTION");
		Property[Param.MNT1_TYPE.Idx] = new Property( 0 ,1, 1, 1 ,0, 260, 2 ,"MNT1_TYPE");
		Property[Param.MNT1_RC_RATE.Idx] = new Property( 50 ,90, 60, 1 ,0, 260, 4 ,"MNT1_RC_RATE");
		Property[Param.CAM1_TYPE.Idx] = new Property( 0 ,1, 1, 1 ,0, 260, 2 ,"CAM1_TYPE");
		Property[Param.TERRAIN_ENABLE.Idx] = new Property( 0 ,1, 1, 1 ,0, 260, 2 ,"TERRAIN_ENABLE");
		Property[Param.RTL_ALT_TYPE.Idx] = new Property( 0 ,1, 1, 1 ,0, 260, 2 ,"RTL_ALT_TYPE");
		Property[Param.INS_ACC_ID.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 4 ,"INS_ACC_ID");
		Property[Param.INS_ACC3_ID.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 4 ,"INS_ACC3_ID");
		Property[Param.BARO1_DEVID.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 4 ,"BARO1_DEVID");
		Property[Param.INS_ACCOFFS_X.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 4 ,"INS_ACCOFFS_X");
		Property[Param.COMPASS_OFS_X.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 9 ,"COMPASS_OFS_X");
		Property[Param.COMPASS_DEV_ID.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 6 ,"COMPASS_DEV_ID");
		Property[Param.COMPASS_DEV_ID2.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 6 ,"COMPASS_DEV_ID2");
		Property[Param.COMPASS_DEV_ID3.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 6 ,"COMPASS_DEV_ID3");
		Property[Param.COMPASS_USE.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 2 ,"COMPASS_USE");
		Property[Param.COMPASS_USE2.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 2 ,"COMPASS_USE2");
		Property[Param.COMPASS_USE3.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 2 ,"COMPASS_USE3");
		Property[Param.COMPASS_SCALE.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 9 ,"COMPASS_SCALE");
		Property[Param.COMPASS_SCALE2.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 9 ,"COMPASS_SCALE2");
		Property[Param.COMPASS_SCALE3.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 9 ,"COMPASS_SCALE3");
		Property[Param.COMPASS_PRIO1_ID.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 6 ,"COMPASS_PRIO1_ID");
		Property[Param.COMPASS_PRIO2_ID.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 6 ,"COMPASS_PRIO2_ID");
		Property[Param.COMPASS_PRIO3_ID.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 6 ,"COMPASS_PRIO3_ID");
		Property[Param.COMPASS_OFS_Y.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 9 ,"COMPASS_OFS_Y");
		Property[Param.COMPASS_OFS_Z.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 9 ,"COMPASS_OFS_Z");
		Property[Param.COMPASS_DIA_X.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 9 ,"COMPASS_DIA_X");
		Property[Param.COMPASS_DIA_Y.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 9 ,"COMPASS_DIA_Y");
		Property[Param.COMPASS_DIA_Z.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 9 ,"COMPASS_DIA_Z");
		Property[Param.COMPASS_ODI_X.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 9 ,"COMPASS_ODI_X");
		Property[Param.COMPASS_ODI_Y.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 9 ,"COMPASS_ODI_Y");
		Property[Param.COMPASS_ODI_Z.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 9 ,"COMPASS_ODI_Z");
		Property[Param.COMPASS_OFS2_X.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 9 ,"COMPASS_OFS2_X");
		Property[Param.COMPASS_OFS2_Y.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 9 ,"COMPASS_OFS2_Y");
		Property[Param.COMPASS_OFS2_Z.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 9 ,"COMPASS_OFS2_Z");
		Property[Param.COMPASS_DIA2_X.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 9 ,"COMPASS_DIA2_X");
		Property[Param.COMPASS_DIA2_Y.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 9 ,"COMPASS_DIA2_Y");
		Property[Param.COMPASS_DIA2_Z.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 9 ,"COMPASS_DIA2_Z");
		Property[Param.COMPASS_ODI2_X.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 9 ,"COMPASS_ODI2_X");
		Property[Param.COMPASS_ODI2_Y.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 9 ,"COMPASS_ODI2_Y");
		Property[Param.COMPASS_ODI2_Z.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 9 ,"COMPASS_ODI2_Z");
		Property[Param.COMPASS_OFS3_X.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 9 ,"COMPASS_OFS3_X");
		Property[Param.COMPASS_OFS3_Y.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 9 ,"COMPASS_OFS3_Y");
		Property[Param.COMPASS_OFS3_Z.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 9 ,"COMPASS_OFS3_Z");
		Property[Param.COMPASS_DIA3_X.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 9 ,"COMPASS_DIA3_X");
		Property[Param.COMPASS_DIA3_Y.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 9 ,"COMPASS_DIA3_Y");
		Property[Param.COMPASS_DIA3_Z.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 9 ,"COMPASS_DIA3_Z");
		Property[Param.COMPASS_ODI3_X.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 9 ,"COMPASS_ODI3_X");
		Property[Param.COMPASS_ODI3_Y.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 9 ,"COMPASS_ODI3_Y");
		Property[Param.COMPASS_ODI3_Z.Idx] = new Property( 1 ,5, 0, 1 ,0, 1119, 9 ,"COMPASS_ODI3_Z");

		// Seeds each value from its descriptor's default; a slot with no descriptor keeps the
		// float array's initial 0.0f.
		for (int i = 0; i < Length; i++) {
			if(Property[i] != null){
				Data[i] = Property[i].getDefaultValue();
			}
		}
	}

	/**
	 * Returns the live array, not a copy, so a caller that writes into it changes this object's
	 * state without taking the lock.
	 */
	public synchronized float[] getData() {
		return Data;
	}

	/**
	 * Stores the caller's array itself when the length matches and silently ignores an array of
	 * another length, so Data.length stays Length; a null argument throws NullPointerException on
	 * data.length.
	 */
	public synchronized void setData(float[] data) {
		if (Data.length == data.length) {
			Data = data;
		}
	}

	/**
	 * Operates on whichever array Data currently refers to, including one handed in through
	 * setData.
	 */
	public synchronized void clearData() {
		// Every slot becomes zero rather than its default. Use setToDefault to restore a default.
		Arrays.fill(Data, 0.0f);
	}

	/**
	 * Reads one value under the instance lock; an index outside 0 to Length-1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public synchronized float get(int Index) {
		return Data[Index];
	}

	/**
	 * Stores the value as given, with no check against the descriptor's range or step.
	 */
	public synchronized void set(int Index, float value) {
		Data[Index] = value;
	}

	/**
	 * Not synchronized, because it reads only the shared static table rather than Data; it returns
	 * null for a slot no constructor line assigns.
	 */
	public Property getProperty(int Index) {
		return Property[Index];
	}

	/**
	 * Multiplies by zoom first and then adds offset; for example a zoom of 100 and an offset of 0
	 * turn a UI value of 30 into 3000.
	 */
	public float ParserUItoMCU(int Index, float value) {
		value *= Property[Index].zoom;
		value += Property[Index].offset;
		return value;
	}
	

	/**
	 * Undoes ParserUItoMCU in the reverse order, subtracting offset before dividing by zoom, so
	 * with zoom 100 and offset 0 the value 3000 comes back as 30; a zoom of 0 yields Infinity or
	 * NaN under float division rather than an exception.
	 */
	public float ParserMCUtoUI(int Index, float value) {
		value-=Property[Index].offset;
		value/=Property[Index].zoom;
		return value;
	}

	/**
	 * Converts the UI value to MCU form and compares it with the stored value using exact float
	 * equality, so the two match only when the converted result equals the stored float bit for
	 * bit.
	 */
	public boolean equalsUIvsMCU(int Index, float value) {
		float data = ParserUItoMCU(Index, value);
		return data == get(Index);
	}

	/**
	 * Restores one slot from its descriptor's default; unlike clearData it touches only this index
	 * and throws NullPointerException for a slot with no descriptor.
	 */
	public synchronized void setToDefault(int Index) {
		Data[Index] = Property[Index].getDefaultValue();
	}

	/**
	 * Rounds half away from zero to the given number of decimal places and returns 0 for a
	 * negative count of places.
	 */
	public float round(float value, int decimalPoint) {
		if (decimalPoint < 0) {
			return 0;
		}
		// Scales so the wanted digits sit left of the decimal point; for example 2.345 with two
		// places becomes about 234.5.
		float d = (float) Math.pow(10, decimalPoint);
		value *= d;
		// Adding 0.5 to a positive value, or subtracting it from a negative one, before the int
		// cast truncates toward zero gives rounding away from zero: 234.5 becomes 235, so 2.345
		// gives 2.35, and -12.5 becomes -13, so -1.25 with one place gives -1.3; values beyond the
		// int range clamp to Integer.MAX_VALUE or MIN_VALUE.
		int i = (int) (value < 0 ? value - 0.5 : value + 0.5);
		// Divides back in float, so the result is the nearest float to the rounded decimal, not an
		// exact decimal.
		return i / d;
	}

	/**
	 * Builds a fixed 16-byte id: a name shorter than 16 bytes is copied and zero-padded, and a
	 * longer one is cut to its first 16 bytes; a name of exactly 16 or more bytes leaves no zero
	 * byte at the end.
	 */
	public byte[] getParamId(int Index){
		byte[] tmp = new byte[16];
		// String.getBytes() uses the platform default charset, so the byte count depends on it for
		// non-ASCII names; a null param_id throws NullPointerException here.
		byte[] data = Property[Index].param_id.getBytes();
		// With 15 bytes, for example, the first branch copies all 15 and leaves byte 15 as zero;
		// the second branch copies only 16 bytes, so longer names never overrun tmp.
		if(data.length<16){
			for (int i = 0; i < data.length; i++) {
				tmp[i]=data[i];
			}
		}else{
			for (int i = 0; i < 16; i++) {
				tmp[i]=data[i];
			}
		}
		return tmp;
	}
	/**
	 * Writes into the shared static table, so the new id is seen by every instance until the next
	 * construction overwrites it.
	 */
	public void setParamId(int Index,String param_id){
		Property[Index].param_id = param_id;		
	}
	/**
	 * Each constant holds a count and six edge values, and getEdge returns only the first count of
	 * those values.
	 */
	public static enum STATE {
		/**
		 * Count 2 means getEdge returns the first two edges, 0.0 and 1.0, and the other four are
		 * never returned.
		 */
		AVOID_BEHAVE(2, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f);

		private int count;
		private float edge1;
		private float edge2;
		private float edge3;
		private float edge4;
		private float edge5;
		private float edge6;

		STATE(int count, float edge1, float edge2, float edge3, float edge4,
			  float edge5, float edge6) {
			this.count = count;
			this.edge1 = edge1;
			this.edge2 = edge2;
			this.edge3 = edge3;
			this.edge4 = edge4;
			this.edge5 = edge5;
			this.edge6 = edge6;
		}

		public int getCount() {
			return count;
		}

		/**
		 * Allocates a new array on each call, so callers may change it freely; a count from 1 to 5
		 * returns that many leading edges.
		 */
		public float[] getEdge() {
			if (count == 1) {
				return new float[] { edge1 };
			} else if (count == 2) {
				return new float[] { edge1, edge2 };
			} else if (count == 3) {
				return new float[] { edge1, edge2, edge3 };
			} else if (count == 4) {
				return new float[] { edge1, edge2, edge3, edge4 };
			} else if (count == 5) {
				return new float[] { edge1, edge2, edge3, edge4, edge5 };
			}
			// Reached for a count of 6 and also for any count outside 1 to 5, including 0 and
			// negatives, so those cases return all six edges.
			return new float[] { edge1, edge2, edge3, edge4, edge5, edge6 };
		}
	}

}
