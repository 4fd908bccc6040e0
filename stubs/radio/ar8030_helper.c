/*
 * Stand-in for the AR8030 radio's helper library (a device, so a plain stand-in): loaded beside the client
 * library, as the app loads it; the stand-in link needs nothing from it.
 */
int ar8030_helper_version(void) {
    return 1;
}
