package jp.talveren.rpgplus.displays;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Chooses an EGL config, trying the stencil attribute list first and the fallback list only when
 * eglInitialize or eglChooseConfig fails, or no config matches, for the first.
 */
public class RPGPlusEGLConfigChooser implements GLSurfaceView.EGLConfigChooser {
	
	// Used when no config with a stencil buffer can be chosen.
	private static int[] fallbackConfigAttribs = {EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_NONE};
	
	// Passed to eglInitialize, which writes the EGL version into it.
	private static int[] eglVersionAttribs = {2, 0};
	
	// Requested stencil, depth and alpha sizes.
	private static int preferredConfigAttribs[] = 
		{EGL10.EGL_STENCIL_SIZE, 8, EGL10.EGL_DEPTH_SIZE,  16, EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_NONE};
	@Override
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay disp) {
		
		// Try configs with a stencil buffer first.
		int[] numConfigs = new int[1];
		// Up to 10 candidates are examined; eglChooseConfig writes how many were filled into
		// numConfigs[0].
		EGLConfig[] configs = new EGLConfig[10];
		EGLConfig chosenConfig = null;
		// eglInitialize overwrites eglVersionAttribs, so the static array holds the last reported
		// version rather than 2.0.
		if (egl.eglInitialize(disp, eglVersionAttribs) &&
			egl.eglChooseConfig(disp, preferredConfigAttribs, configs, configs.length, numConfigs) &&
			numConfigs[0] > 0) {
			
			int[] depthStencilBufferAttributes = new int[1];
			int[] alphaBufferAttributes = new int[1];
			for(int index = 0; index < numConfigs[0]; index++) {
				
				egl.eglGetConfigAttrib(disp, configs[index], EGL10.EGL_DEPTH_SIZE, depthStencilBufferAttributes);
				egl.eglGetConfigAttrib(disp, configs[index], EGL10.EGL_ALPHA_SIZE, alphaBufferAttributes);
				// Take the first config with a 16 bit depth buffer and an 8 bit alpha channel.
				if (depthStencilBufferAttributes[0] >= 16 && alphaBufferAttributes[0] >= 8) {
					// Returns the first candidate in the order eglChooseConfig reported that has
					// depth >= 16 and alpha >= 8.
					return configs[index];
				}
				
				// Otherwise remember the last config with at least an 8 bit depth buffer.
				if (depthStencilBufferAttributes[0] >= 8 && alphaBufferAttributes[0] >= 8) {
					// Later matches overwrite earlier ones, so the last config with depth 8 to 15
					// and alpha >= 8 wins.
					chosenConfig = configs[index];
				}
			}
			
			// Set only if no candidate reached depth 16 but one reached depth 8 with alpha 8.
			if (chosenConfig != null) {
				return chosenConfig;
			}
			
			// All configs are equally (un)suitable, pick the first.
			return configs[0];
		}
		
		
		// Fall back to configs without a stencil buffer.
		configs = new EGLConfig[10];
		// Fresh arrays keep values from the failed first attempt out of this one.
		numConfigs = new int[1];
		if (egl.eglInitialize(disp, eglVersionAttribs) &&
			egl.eglChooseConfig(disp, fallbackConfigAttribs, configs, configs.length, numConfigs)) {
			int[] depthStencilBufferAttributes = new int[1];
			int[] alphaBufferAttributes = new int[1];
			for(int index = 0; index < numConfigs[0]; index++) {
				
				egl.eglGetConfigAttrib(disp, configs[index], EGL10.EGL_DEPTH_SIZE, depthStencilBufferAttributes);
				egl.eglGetConfigAttrib(disp, configs[index], EGL10.EGL_ALPHA_SIZE, alphaBufferAttributes);
				// Take the first config with a 16 bit depth buffer and an 8 bit alpha channel.
				if (depthStencilBufferAttributes[0] >= 16 && alphaBufferAttributes[0] >= 8) {
					return configs[index];
				}
				
				// Otherwise remember the last config with at least an 8 bit depth buffer.
				if (depthStencilBufferAttributes[0] >= 8 && alphaBufferAttributes[0] >= 8) {
					chosenConfig = configs[index];
				}
			}
			
			if (chosenConfig != null) {
				return chosenConfig;
			}
			
			// All configs are equally (un)suitable, pick the first.
			return configs[0];
		}
		
		// Returned only when both attribute lists fail to initialize or choose.
		return null;
	}

}
