package tw.com.pelvotix.signal;

public final class R {
  private R() {}
}
