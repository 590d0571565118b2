package unnamed;

import com.calbevel.ink.metro.InkApplication_GeneratedInjector;
import com.calbevel.ink.metro.InkEntrypoint;
import com.calbevel.ink.metro.module.widget.MetroAppLargeWidgetReceiver_GeneratedInjector;
import com.calbevel.ink.metro.module.widget.MetroAppMediumWidgetReceiver_GeneratedInjector;
import com.calbevel.ink.metro.module.widget.MetroAppSmallWidgetReceiver_GeneratedInjector;
import com.calbevel.ink.metro.module.widget.data.WidgetModelRepository;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The application's singleton component: the entry points the application, the widgets and the
 * code outside injection read. DaggerInkComponents implements it.
 */
public abstract class InkSingletonComponent implements InkApplication_GeneratedInjector,
    MetroAppLargeWidgetReceiver_GeneratedInjector,
    MetroAppMediumWidgetReceiver_GeneratedInjector,
    MetroAppSmallWidgetReceiver_GeneratedInjector,
    InkEntrypoint,
    WidgetModelRepository.WidgetModelRepositoryEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    SingletonComponent,
    GeneratedComponent {
}
