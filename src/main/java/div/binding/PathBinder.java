/*
 * Contract for rebinding a DivData state along a list of changed state paths.
 */
package div.binding;

import div.model.DivData;
import div.path.DivStatePath;

import java.util.List;

public interface PathBinder {

    void bindPaths(DivData.State data, List<DivStatePath> paths);

}
