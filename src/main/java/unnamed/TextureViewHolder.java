/*
 * Provides a TextureView as the factory's view. Through its surface callbacks, it gives the
 * renderer a Surface built from the first SurfaceTexture. It then keeps that texture across view
 * detaches by refusing its release, and reattaches it when the view becomes available again.
 */
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

public class TextureViewHolder extends ViewFactory implements TextureView.SurfaceTextureListener {

    public TextureView textureView;
    public SurfaceTexture surfaceTexture;

    public TextureViewHolder(Context context) {
        this.textureView = new TextureView(context);
        // 设置 TextureView 的 SurfaceTextureListener
        this.textureView.setSurfaceTextureListener(this);
        this.surfaceTexture = null;
    }

    @Override
    public View getView() {
        return textureView;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // 如果成员变量 surfaceTexture 之前没有被初始化
        if (this.surfaceTexture == null) {
            this.surfaceTexture = surfaceTexture;

            // 用 SurfaceTexture 创建 Surface 并交给 renderer
            Surface surface = new Surface(surfaceTexture);
            renderer.setSurface(surface);
        } else {
            // 如果 surfaceTexture 已经初始化，则将其重新设置给 TextureView
            this.textureView.setSurfaceTexture(this.surfaceTexture);
        }
    }

    /**
     * Returning false tells TextureView not to release the texture, so once one is stored it
     * survives and can be set back by the available callback.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // 如果尚未保存 surfaceTexture 则返回 true
        return (this.surfaceTexture == null);
    }

    /**
     * Size changes and frame updates need no handling here.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
