package fun.harshit.keelgym;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.example.keelgym";
    public static final String BASE_URL = "https://sync.example";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 18;
    public static final String VERSION_NAME = "0.10.0";
}
