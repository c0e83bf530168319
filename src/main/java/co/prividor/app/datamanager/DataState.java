/*
 * The stages a StatefulData moves through while model data loads.
 */
package co.prividor.app.datamanager;

/**
 * Where a piece of model data stands. A new StatefulData has no state yet (null).
 */
public enum DataState {
    REQUESTING, CACHEDATA_IN, NETWORKDATA_IN, FINISHED
}
