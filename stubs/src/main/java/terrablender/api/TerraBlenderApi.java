// Stand-in for TerraBlender's TerraBlenderApi: the "terrablender" entrypoint type, called once after the main entrypoints.
package terrablender.api;

public interface TerraBlenderApi {
    void onTerraBlenderInitialized();
}
