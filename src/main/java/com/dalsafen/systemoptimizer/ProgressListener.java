/*
 * Drives the home fragment's progress view from progress callbacks. Each change sets the title to
 * a percentage, or to the used size when less than 1% of storage is used. Finishing starts the
 * view's animation and can also start an extra animator.
 */
package com.dalsafen.systemoptimizer;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.SuppressLint;

import avee.app.android.cleaner.R;

import com.android.systemoptimizer.ui.ProgressCallback;
import com.android.systemoptimizer.listeners.SystemOptimizerUtils;

class ProgressListener implements ProgressCallback {

	final SliderHomeFragment  fragment;

	ProgressListener(SliderHomeFragment mainFragment) {
		fragment = mainFragment;
	}

	@Override
	public void onProgressStarted() {
		
	} 

	@Override
	public void onProgressChanged(int percentage) {
		try{
			// The integer percentage rounds down, so under 1% used shows the used bytes instead.
			// For example, 500 MB used of 64 GB gives 0.
			if((SystemOptimizerUtils.usedSpaceBytes*100L)/SystemOptimizerUtils.totalSpaceBytes < 1){
				fragment.progressView.setTitle(SystemOptimizerUtils.formatFileSize(SystemOptimizerUtils.usedSpaceBytes));
			}
			else{
				fragment.progressView.setTitle(percentage+"%");
			}

			Thread.sleep(1);
		}catch(InterruptedException e){
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onProgressFinished() {
			// Any exception here, including a failed animator load, is swallowed.
			try{
			fragment.progressView.animate();

			// The extra animator on animatedView runs only when more than two CPU cores are
			// reported, and the isAnimated flag limits it to one start per fragment.
			if(fragment.animatedView!=null && SystemOptimizerUtils.cpuCount > 2){ 
				if(!fragment.isAnimated){
					fragment.isAnimated = true;	
					Animator out = AnimatorInflater.loadAnimator(fragment.getActivity(), R.layout.fourthanimation);
					out.setTarget(fragment.animatedView);
					out.start();

				}
			}

		}catch(Exception e){
			
		}
	}

}
