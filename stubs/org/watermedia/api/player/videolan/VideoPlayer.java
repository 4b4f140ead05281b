// Stand-in for WaterMedia's VideoPlayer: plays through vlcj and libvlc, with no window, and uploads the newest
// decoded frame (RV32) into a GL texture on the render thread.
package org.watermedia.api.player.videolan;

import java.io.File;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

import uk.co.caprica.vlcj.factory.MediaPlayerFactory;
import uk.co.caprica.vlcj.factory.discovery.NativeDiscovery;
import uk.co.caprica.vlcj.player.embedded.EmbeddedMediaPlayer;
import uk.co.caprica.vlcj.player.embedded.videosurface.callback.BufferFormat;
import uk.co.caprica.vlcj.player.embedded.videosurface.callback.BufferFormatCallbackAdapter;
import uk.co.caprica.vlcj.player.embedded.videosurface.callback.format.RV32BufferFormat;

public class VideoPlayer {
	private final MediaPlayerFactory factory = new MediaPlayerFactory((NativeDiscovery) null, "--aout=adummy", "--quiet");
	private final VlcPlayer mediaPlayer = new VlcPlayer(factory.mediaPlayers().newEmbeddedMediaPlayer());
	private ByteBuffer frame;
	private BufferFormat frameFormat;
	private boolean newFrame;
	private int texture;

	public VideoPlayer(Executor renderThread) {
		mediaPlayer.player.videoSurface().set(factory.videoSurfaces().newVideoSurface(new BufferFormatCallbackAdapter() {
			@Override
			public BufferFormat getBufferFormat(int width, int height) {
				mediaPlayer.width = width;
				mediaPlayer.height = height;
				return new RV32BufferFormat(width, height);
			}
		}, (player, buffers, format) -> {
			synchronized (this) {
				if (frame == null || frame.capacity() < buffers[0].capacity()) {
					frame = ByteBuffer.allocateDirect(buffers[0].capacity());
				}
				frame.clear();
				frame.put(buffers[0].duplicate().clear()).flip();
				frameFormat = format;
				newFrame = true;
			}
		}, true));
	}

	public void start(URI uri) {
		mediaPlayer.player.media().play("file".equals(uri.getScheme()) ? new File(uri).getPath() : uri.toString());
	}

	/** The texture with the newest frame, 0 while no frame has come; call on the render thread. */
	public synchronized int preRender() {
		if (newFrame && isSafeUse()) {
			if (texture == 0) {
				texture = GL11.glGenTextures();
			}
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
			GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, frameFormat.getWidth(), frameFormat.getHeight(), 0, GL12.GL_BGRA, GL11.GL_UNSIGNED_BYTE, frame);
			newFrame = false;
		}
		return texture;
	}

	public long getTime() {
		return mediaPlayer.getTime();
	}

	public long getDuration() {
		return mediaPlayer.getLength();
	}

	public void setRepeatMode(boolean repeat) {
		mediaPlayer.player.controls().setRepeat(repeat);
	}

	public void setVolume(int volume) {
		mediaPlayer.player.audio().setVolume(volume);
	}

	public boolean isSafeUse() {
		return !mediaPlayer.released;
	}

	/** Frees the player, the factory and the texture; a second call does nothing. Not under the frame's lock,
	 * which vlc's display callback may be waiting for while the player is freed. */
	public void release() {
		if (mediaPlayer.release()) {
			factory.release();
			GL11.glDeleteTextures(texture);
			texture = 0;
		}
	}

	/** The vlcj player, guarded: once released, nothing reaches the freed native player. */
	public static class VlcPlayer {
		private final EmbeddedMediaPlayer player;
		private volatile boolean released;
		private volatile int width;
		private volatile int height;

		private VlcPlayer(EmbeddedMediaPlayer player) {
			this.player = player;
		}

		public synchronized long getLength() {
			return released ? 0 : player.status().length();
		}

		public synchronized long getTime() {
			return released ? 0 : player.status().time();
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}

		private synchronized boolean release() {
			if (released) {
				return false;
			}
			released = true;
			player.release();
			return true;
		}
	}
}
