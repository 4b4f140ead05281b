/*
 * Draws the shared player's current frame as a textured quad centred over a black fill, fitting
 * the player's reported size inside the window without changing its aspect ratio. The player is
 * read from CinematicVideo.INSTANCE on every call, so the screen follows whatever playVideo or
 * closeVideo last stored. Each tick refreshes the player's stored time. When the player is
 * missing, unusable or throws while drawing, and when method_25419 runs, it calls
 * VideoPlayerManager.closeVideo, which releases the player, clears the slot and removes the
 * screen.
 */
package dev.cinematic.video.client;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.cinematic.video.CinematicVideo;

import net.minecraft.class_2561;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_757;

import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class VideoScreen extends class_437 {

    protected VideoScreen() {
        super(class_2561.method_30163("Video Screen"));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Read fresh on every call because playVideo or closeVideo may replace or clear the shared
        // slot between calls.
        CustomVideoPlayer player = CinematicVideo.INSTANCE.getCurrentPlayer();
        if (player != null && player.isSafeUse()) {
            // Fondo negro
            context.method_25294(0, 0, field_22789, field_22790, 0xFF000000);

            try {
                // Obtener y renderizar la textura
                int textureId = player.preRender();
                // A texture id of 0 or less means no frame is ready yet, so only the black fill is
                // drawn this time.
                if (textureId > 0) {
                    // Configuración de OpenGL
                    RenderSystem.enableBlend();
                    RenderSystem.defaultBlendFunc();
                    RenderSystem.setShader(class_757::method_34542);
                    RenderSystem.setShaderTexture(0, textureId);
                    RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

                    // Configurar la textura
                    RenderSystem.texParameter(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR); // Filtrado en reducción
                    RenderSystem.texParameter(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR); // Filtrado en magnificación
                    RenderSystem.texParameter(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL12.GL_CLAMP_TO_EDGE); // Clamp en S
                    RenderSystem.texParameter(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL12.GL_CLAMP_TO_EDGE); // Clamp en T

                    // Pixel-store alignment is global GL state, so this setting stays in effect
                    // for later texture uploads.
                    GL11.glPixelStorei(GL11.GL_UNPACK_ALIGNMENT, 1); // Alineación de píxeles

                    // Ajustar el video para mantener su relación de aspecto original
                    float videoAspect = (float) player.getVideoWidth() / player.getVideoHeight();
                    // The video's width and height come from CustomVideoPlayer's stored size,
                    // which starts at 1920x1080 until autoAdjustSize changes it.
                    float screenAspect = (float) field_22789 / field_22790;

                    int renderWidth, renderHeight;
                    int x, y;

                    // Example with a 16:9 video (about 1.778): a 1280x1024 window (1.25) takes
                    // this branch, giving 1280x720 with y = (1024 - 720) / 2 = 152. A 2560x1080
                    // window (2.37) takes the else branch, giving 1920x1080 with x = 320.
                    if (screenAspect < videoAspect) {
                        // La pantalla es más alta que el video
                        renderWidth = field_22789;
                        renderHeight = (int)(field_22789 / videoAspect);
                        x = 0;
                        y = (field_22790 - renderHeight) / 2;
                    } else {
                        // La pantalla es más ancha que el video
                        renderHeight = field_22790;
                        renderWidth = (int)(field_22790 * videoAspect);
                        x = (field_22789 - renderWidth) / 2;
                        y = 0;
                    }

                    // Dibujar el video
                    Matrix4f matrix = context.method_51448().method_23760().method_23761();
                    class_289 tessellator = class_289.method_1348();
                    class_287 bufferBuilder = tessellator.method_1349();
                    bufferBuilder.method_1328(class_293.class_5596.field_27382, class_290.field_1585);
                    // Corners run bottom-left, bottom-right, top-right, top-left, each with its
                    // matching texture coordinate. Texture v = 0 lands on the top edge y, so the
                    // frame is not flipped.
                    bufferBuilder.method_22918(matrix, x, y + renderHeight, 0).method_22913(0, 1).method_1344();
                    bufferBuilder.method_22918(matrix, x + renderWidth, y + renderHeight, 0).method_22913(1, 1).method_1344();
                    bufferBuilder.method_22918(matrix, x + renderWidth, y, 0).method_22913(1, 0).method_1344();
                    bufferBuilder.method_22918(matrix, x, y, 0).method_22913(0, 0).method_1344();
                    tessellator.method_1350();

                    // Limpiar
                    RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
                    // Clearing texture slot 0 and restoring the colour keeps later draws from
                    // reusing the video texture.
                    RenderSystem.setShaderTexture(0, 0);
                    RenderSystem.disableBlend();
                }
            } catch (Exception e) {
                System.err.println("Error al renderizar el video: " + e.getMessage());
                e.printStackTrace();
                // A failure while drawing closes the video at once instead of retrying on every
                // later call.
                VideoPlayerManager.closeVideo(player);
            }
        } else {
            // Reached when no player is set or isSafeUse is false. closeVideo accepts null and
            // still resets the shared state and clears the screen.
            VideoPlayerManager.closeVideo(player);
        }
    }

    @Override
    public void method_25393() {
        super.method_25393();
        // The slot may have been cleared since the last call, so the null check avoids updating a
        // player that is gone.
        CustomVideoPlayer player = CinematicVideo.INSTANCE.getCurrentPlayer();
        if (player != null) {
            // Actualizar el estado del video
            player.updateCurrentTime();
        }
    }

    @Override
    public boolean method_25421() {
        return false;  // No pausar el juego durante el video
    }

    @Override
    public void method_25419() {
        // Routing through closeVideo releases the player and clears the shared slot, not just the
        // screen.
        VideoPlayerManager.closeVideo(CinematicVideo.INSTANCE.getCurrentPlayer());
    }

    @Override
    public boolean method_25422() {
        return false;  // Evitar cerrar el video con ESC
    }


    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Consumir la tecla Escape para que no cierre la pantalla
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            // Returning true keeps Escape from reaching the superclass handler. The Escape+X
            // combination is watched separately by the tick handler in CinematicVideoClient.
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }
}
