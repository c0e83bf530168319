package co.prividor.app.lcs;

public final class GoogleProvider extends LocationProvider {
    private String tag = "LcsGoogle Service";
    private static GoogleProvider instance = null;
    private double lastAccuracy = 0.0;


    public final static LocationProvider getInstance() {
        if (instance == null) {
            instance = new GoogleProvider();
        }
        return instance;
    }

    @Override
    public final void start() {

    }

    @Override
    public final void stop() {
        // Clears the singleton so the next getInstance() builds a new provider. start does
        // nothing.
        instance = null;
    }
}
