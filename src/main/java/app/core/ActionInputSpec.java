/*
 * Turns arrays of input specs into platform RemoteInput objects, and builds presenter factories
 * from a host module and a model source. toRemoteInputs copies each spec's key, label, choices,
 * free-form flag and extras into a builder. create() requires source to be set.
 */
package app.core;

import android.app.RemoteInput;
import android.os.Bundle;

import java.util.Set;

public final class ActionInputSpec implements Factory {
	CharSequence[] choices;
	Bundle extras;
	boolean allowFreeFormInput;
	CharSequence label;
	Set<String> resultKeys;
	String resultKey;
	public PresenterModule host;
	public Factory<ModelSource> source;
	
	static RemoteInput[] toRemoteInputs(ActionInputSpec[] specs) {
		// A null spec array maps to null, while an empty array yields an empty result array.
		if (specs == null) {
			return null;
		} else {
			RemoteInput[] inputs = new RemoteInput[specs.length];
			
			for (int i = 0; i < specs.length; ++i) {
				ActionInputSpec spec = specs[i];
				RemoteInput.Builder builder = new RemoteInput.Builder(spec.resultKey).setLabel(spec.label)
					.setChoices(spec.choices).setAllowFreeFormInput(spec.allowFreeFormInput).addExtras(spec.extras);
				inputs[i] = builder.build();
			}
			
			return inputs;
		}
	}
	
	@Override
	public final Object create() {
		PresenterModule module = host;
		return new ProvidedPresenterFactory(module, (ModelSource) source.create());
	}
}
