/*
 * Builds a heart-rate record from the recent sensor samples and then saves or only shows it. The
 * run method reads the series held by the source's sensor helper and keeps the samples inside a
 * fixed window before the last timestamp. It normalises that window into a curve and stores a new
 * record on the source. Depending on the autoSave preference, it writes the record to the history
 * database or marks it unsaved. In either case it then hands the record to the source's view.
 */
package app.core;

import com.garteno.heartrate.data.dsp.HeartRateSourceImpl;

import java.util.ArrayList;
import java.util.Arrays;

public final class HeartRateSaveTask implements Runnable
{
	private HeartRateSourceImpl source;
	
	private int sessionType;
	
	private int sessionId;
	
	public HeartRateSaveTask(HeartRateSourceImpl source, int sessionType, int sessionId)
	{
		this.source = source;
		this.sessionType = sessionType;
		this.sessionId = sessionId;
	}
	
	@Override
	public final void run()
	{
		// Stays null when there is no helper or series, so the record is then built without a
		// curve.
		ArrayList<Double> normCurve = null;
		if(HeartRateSourceImpl.getSensorHelper(source) != null && HeartRateSourceImpl.getSensorHelper(source).series != null)
		{
			HeartRateSeries s = HeartRateSourceImpl.getSensorHelper(source).series;
			normCurve = new ArrayList<Double>();
			
			// Samples from 12.2 s up to 0.2 s before the last timestamp
			long startTime = (HeartRateSeries.lastTimestamp - 12200L);
			// For example, a last timestamp of 100000 ms gives the window 87800 to 99800 ms, which
			// becomes 87.8 to 99.8 s below.
			long endTime = (HeartRateSeries.lastTimestamp - 200L);
			
			double[] valuesEpoch = new double[50000];
			double[] epochTimes = new double[valuesEpoch.length];
			int j = 0; //To keep count of the number of valid values
			
			//Load up everything across our epoch into appropriate arrays
			for(int i = 0; i < s.size; i += 1)
			{
				if(s.times[i] >= startTime && s.times[i] <= endTime)
				{
					valuesEpoch[j] = s.values[i];
					epochTimes[j] = ((double) s.times[i]) / 1000.0;
					j += 1;
				}
			}
			
			// Trims both arrays to the j samples that matched, so the normaliser never sees the
			// unused zero slots.
			valuesEpoch = Arrays.copyOf(valuesEpoch, j);
			epochTimes = Arrays.copyOf(epochTimes, j);
			CurveNormalizer curveNormalizer = new CurveNormalizer();
			normCurve = curveNormalizer.computeNormalizedCurve(valuesEpoch, epochTimes);
		}
		HeartRateSourceImpl.setSensorSession(source, new HeartRateRecord(sessionType, sessionId, System.currentTimeMillis(), System.currentTimeMillis(), "", HeartRateSourceImpl.getEventCategory(source), normCurve));
		
		// autoSave is treated as on when the key is missing; saving also sets updateLast in the
		// same preferences.
		if(source.mPrefManager.settings.preferences.getBoolean("autoSave", true) == true)
		{
			HeartRateSourceImpl.getSensorSession(source).id = source.mDataManager.historyDatabase.insertRecord(HeartRateSourceImpl.getSensorSession(source));
			source.mPrefManager.settings.preferences.edit().putBoolean("updateLast", true).commit();
		}
		else
		{
			// An id of -1 marks a record that was not written to the database.
			HeartRateSourceImpl.getSensorSession(source).id = -1L;
		}
		
		HeartRateSourceImpl.getView(source).showEntry(HeartRateSourceImpl.getSensorSession(source));
	}
}
