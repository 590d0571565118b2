package unnamed;

import com.sollario.reader_sdk.component.object.config.ConfigItemState;

import java.io.Serializable;

/**
 * The config's "defaults" section: the item state applied to items that leave it unset.
 */
public class ConfigDefaults implements Serializable {
    public ConfigItemState defaultsItemState;
}
