/*
 * Creates ViewModel instances. AndroidViewModel subclasses are built through their public
 * constructor taking one Application, and other classes are built through ResultUtil.newInstance.
 * The Application comes from the constructor or, when that is null, from CreationExtras under
 * applicationKey. create(Class) on its own works only with a constructor-supplied application.
 */
package unnamed;

import android.app.Application;

import java.lang.reflect.InvocationTargetException;

public final class AndroidViewModelFactory extends ViewModelFactoryBase {
    public static AndroidViewModelFactory instance;
    public static final ExtrasKey applicationKey = new ExtrasKey((byte) 5);
    public final Application application;

    public AndroidViewModelFactory(Application application) {
        super((byte) 4);
        this.application = application;
    }

    @Override
    public final ViewModel create(Class cls) {
        Application application = this.application;
        // Without a constructor-supplied application this overload has no Application to pass, so
        // it throws instead.
        if (application != null) {
            return createViewModel(cls, application);
        }
        throw new UnsupportedOperationException("AndroidViewModelFactory constructed with empty constructor works only with create(modelClass: Class<T>, extras: CreationExtras).");
    }

    @Override
    public final ViewModel createWithExtras(Class cls, CreationExtras extras) {
        // A constructor-supplied application takes precedence over any application found in the
        // extras.
        if (this.application != null) {
            return create(cls);
        }
        Application application = (Application) extras.map.get(applicationKey);
        if (application != null) {
            return createViewModel(cls, application);
        }
        // With no application from either source, plain ViewModels are still built; only
        // AndroidViewModel subclasses go to Logger.illegalArgument, and null is returned if that
        // call returns.
        if (!AndroidViewModel.class.isAssignableFrom(cls)) {
            return ResultUtil.newInstance(cls);
        }
        Logger.illegalArgument("CreationExtras must have an application by `APPLICATION_KEY`");
        return null;
    }

    public final ViewModel createViewModel(Class cls, Application application) {
        if (!AndroidViewModel.class.isAssignableFrom(cls)) {
            return ResultUtil.newInstance(cls);
        }
        try {
            // Needs a public constructor taking exactly one Application; each reflection failure
            // below is passed to Logger.instantiationFailed, and null is returned if that returns.
            ViewModel viewModel = (ViewModel) cls.getConstructor(Application.class).newInstance(application);
            viewModel.getClass();
            return viewModel;
        } catch (NoSuchMethodException e) {
            Logger.instantiationFailed("Cannot create an instance of ", cls, e);
            return null;
        } catch (IllegalAccessException e2) {
            Logger.instantiationFailed("Cannot create an instance of ", cls, e2);
            return null;
        } catch (InstantiationException e3) {
            Logger.instantiationFailed("Cannot create an instance of ", cls, e3);
            return null;
        } catch (InvocationTargetException e4) {
            Logger.instantiationFailed("Cannot create an instance of ", cls, e4);
            return null;
        }
    }
}
