/*
 * Abstract CubeFragment base that also makes subclasses implement ResultListener.
 */
package co.prividor.app.view;

import co.prividor.app.listener.ResultListener;

import in.srain.cube.app.CubeFragment;

public abstract class BaseCubeFragment extends CubeFragment implements
		ResultListener {

}
