/*
 * Integer ids for bindable properties. DataBinderMapperImpl maps each id back to the same name.
 */
package tv.resto;

public class BR {
  public static final int _all = 0;

  public static final int deviceName = 1;

  public static final int networkInfo = 2;

  public static final int oSInfo = 3;

  public static final int playerInfo = 4;

  public static final int screenOrientationPercentage = 5;
}
