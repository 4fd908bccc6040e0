/*
 * Holds the latest telemetry in one process-wide instance. Producers push grouped readings through
 * the setters, and readers pull single values through the getters. Each setter writes its group of
 * fields inside a synchronized block on one private lock, so fields that arrive together, such as
 * lat, lon and the GPS fix values, change as a unit with respect to other setters. Getters return
 * fields directly without taking the lock. Every field stays at zero, or as a zero-filled array,
 * until its setter first runs.
 */
package tw.com.pelvotix.apsmground.struct;

public class TelemetryCache {
    /**
     * The instance is created eagerly when the class loads, so getInstance needs no locking and
     * always returns this one object.
     */
    private static final TelemetryCache INSTANCE = new TelemetryCache();
    /**
     * A private lock object is used instead of this, so outside code cannot block the setters by
     * synchronizing on the instance.
     */
    private final Object lock = new Object();

    // FlightMode
    private int flightMode;
    private int arm;

    // Attitude
    private float roll, pitch;

    // GPS
    private double lat, lon;
    private int gpsState,gpsType;
    private float gpsHDOP,gpsAlt;

    //BroAlt
    private float broAlt;

    // Battery
    private float battery;
    private float current;
    private int per;

    //Speed
    private float flySpeed;
    private float climbSpeed;
    private int yaw;

    //Home Point
    private double homeLat,homeLon;

    //Servo
    private int servo[]= new int[16];

    //Channel
    private int rcValue[]= new int[18];

    //Sensor Max
    private int sensorMax;
    private int sensorMax2;
    private int sensorMax3;
    private int sensorMax4;
    private int sensorMax5;

    //Sensor Orientation
    private int sensorOrientation;

    //Sensor Distance
    private float sensorDistance;
    private float sensorDistance2;
    private float sensorDistance3;
    private float sensorDistance4;
    private float sensorDistance5;

    //Vibration
    private float vibration[]= new float[3];

    //GimBal Angle
    private float gimbalAngle[]= new float[3];

    //EscTelemetry Data1
    private int escTemperature1[]= new int[4];
    private int escRPM1[]= new int[4];

    //EscTelemetry Data2
    private int escTemperature2[]= new int[4];
    private int escRPM2[]= new int[4];

    //單例模式
    public static TelemetryCache getInstance() { return INSTANCE; }

    //Flight Mode
    public void setFlightMode(int mode,int ar) {
        synchronized (lock) {
            flightMode = mode;
            arm = ar;
        }
    }

    //Attitude
    public void setAttitude(float r,float p) {
        synchronized (lock) {
            roll = r;
            pitch = p;
        }
    }

    //GPS
    public void setGps(double lt, double ln, int gst, int gtp, float hdo, float alt) {
        synchronized (lock) {
            lat = lt;
            lon = ln;
            gpsState = gst;
            gpsType = gtp;
            gpsHDOP = hdo;
            gpsAlt = alt;
        }
    }

    //broAlt
    public void setBroAlt(float alt) {
        synchronized (lock) {
            broAlt = alt;
        }
    }

    //Battery
    public void setBattery(float b, float c, int p) {
        synchronized (lock) {
            battery = b;
            current = c;
            per = p;
        }
    }

    //Speed
    public void setSpeed(float fs, float cs, int az) {
        synchronized (lock) {
            flySpeed = fs;
            climbSpeed = cs;
            yaw = az;
        }
    }

    //Home Point
    public void setHomePoint(double lat, double lon) {
        synchronized (lock) {
            // The parameters shadow the GPS fields lat and lon, so only homeLat and homeLon are
            // written here.
            homeLat = lat;
            homeLon = lon;
        }
    }

    //Servo
    public void setServo(int S1, int S2, int S3, int S4, int S5, int S6, int S7, int S8, int S9, int S10, int S11, int S12, int S13, int S14, int S15, int S16) {
        // Copies the sixteen values into the existing servo array, so a reference obtained earlier
        // from getServo sees the new values.
        synchronized (lock) {
            servo[0] = S1;
            servo[1] = S2;
            servo[2] = S3;
            servo[3] = S4;
            servo[4] = S5;
            servo[5] = S6;
            servo[6] = S7;
            servo[7] = S8;
            servo[8] = S9;
            servo[9] = S10;
            servo[10] = S11;
            servo[11] = S12;
            servo[12] = S13;
            servo[13] = S14;
            servo[14] = S15;
            servo[15] = S16;
        }
    }

    //Channel
    public void setRcValue(int []rvl) {
        synchronized (lock) {
            // Stores the caller's array itself, replacing the initial 18-slot array. Later changes
            // the caller makes to it show through getRcValue, and its length becomes whatever was
            // passed.
            rcValue = rvl;
        }
    }

    //Sensor
    public void setSensor(int sm,int so,float sd) {
        synchronized (lock) {
            // The orientation is recorded even when it matches none of the cases below.
            sensorOrientation = so;
            // The orientation picks the slot: 0, 2, 4, 6 and 25 map to slots 1 to 5. For example,
            // setSensor(700, 4, 3.2f) sets sensorMax3 to 700 and sensorDistance3 to 3.2. Any other
            // orientation leaves all five max and distance pairs unchanged.
            switch (so) {
                case 0:
                    sensorMax = sm;
                    sensorDistance = sd;
                    break;
                case 2:
                    sensorMax2 = sm;
                    sensorDistance2 = sd;
                    break;
                case 4:
                    sensorMax3 = sm;
                    sensorDistance3 = sd;
                    break;
                case 6:
                    sensorMax4 = sm;
                    sensorDistance4 = sd;
                    break;
                case 25:
                    sensorMax5 = sm;
                    sensorDistance5 = sd;
                    break;
                default:
                    break;
            }
        }
    }

    //Vibration
    public void setVibration(float V1, float V2, float V3) {
        synchronized (lock) {
            vibration[0] = V1;
            vibration[1] = V2;
            vibration[2] = V3;
        }
    }

    //GimBal Angle
    public void setGimbalAngle(float[] GA) {
        synchronized (lock) {
            // Keeps the passed array, not a copy, so its length replaces the initial three.
            gimbalAngle = GA;
        }
    }

    //EscTelemetry1
    public void setEsctelemetry1(int[] ET1, int[] ER1) {
        synchronized (lock) {
            // Both arrays are stored by reference in one locked step, so the temperature and RPM
            // sets of one update are replaced together.
            escTemperature1 = ET1;
            escRPM1 = ER1;
        }
    }

    //EscTelemetry2
    public void setEsctelemetry2(int[] ET2, int[] ER2) {
        synchronized (lock) {
            escTemperature2 = ET2;
            escRPM2 = ER2;
        }
    }


    //Flight Mode
    public int getMode() {
        return flightMode;
    }

    public int getArm() {
        return arm;
    }

    //Attitude
    public float getRoll() {
        return roll;
    }

    public float getPitch() {
        return pitch;
    }

    //GPS
    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public int getGpsState() {
        return gpsState;
    }

    public int getGpsType() {
        return gpsType;
    }

    public float getGpsHDOP() {
        return gpsHDOP;
    }

    public float getGpsAlt() {
        return gpsAlt;
    }

    //broAlt
    public float getBroAlt() {
        return broAlt;
    }

    //Battery
    public float getBattery() {
        return battery;
    }

    public float getCurrent() {
        return current;
    }

    public int getPer() {
        return per;
    }

    //Speed
    public float getFlySpeed() {
        return flySpeed;
    }

    public float getClimbSpeed() {
        return climbSpeed;
    }

    public int getYaw() {
        return yaw;
    }

    //Home Point
    public double getHomeLat() {
        return homeLat;
    }

    public double getHomeLon() {
        return homeLon;
    }

    //Servo
    public int[] getServo() {
        // Returns the internal array, so writing into it changes the cached servo values for every
        // reader.
        return servo;
    }

    //Channel
    public int[] getRcValue() {
        return rcValue;
    }

    //Sensor
    public int getSensorMax () {
        return sensorMax;
    }
    public int getSensorMax2 () {
        return sensorMax2;
    }
    public int getSensorMax3 () {
        return sensorMax3;
    }
    public int getSensorMax4 () {
        return sensorMax4;
    }
    public int getSensorMax5 () {
        return sensorMax5;
    }
    /**
     * Holds the orientation from the most recent setSensor call, whichever slot that call filled.
     */
    public int getSensorOrientation () {
        return sensorOrientation;
    }
    public float getSensorDistance  () {
        return sensorDistance;
    }
    public float getSensorDistance2  () {
        return sensorDistance2;
    }
    public float getSensorDistance3  () {
        return sensorDistance3;
    }
    public float getSensorDistance4  () {
        return sensorDistance4;
    }
    public float getSensorDistance5  () {
        return sensorDistance5;
    }

    //Vibration
    public float[] getVibration() {
        // Returns the internal array, which setVibration updates in place.
        return vibration;
    }

    //GimBal Angle
    public float[] getGimbalAngle() {
        // Returns whatever array setGimbalAngle last stored, or the initial three zeros.
        return gimbalAngle;
    }

    //EscTelemetry1
    public int[] getEscTemperature1() {
        return escTemperature1;
    }
    public int[] getEscRPM1() {
        return escRPM1;
    }

    //EscTelemetry2
    public int[] getEscTemperature2() {
        return escTemperature2;
    }
    public int[] getEscRPM2() {
        return escRPM2;
    }

}
