/*
 * Downloads promotion entries as JSON on a background thread and hands the parsed list to a
 * ScanCallback on the main thread. A PromoLoadTask stores its URL on the enclosing PromoSource,
 * and fetchPromos reads it back. It then joins the whole response into one string and builds a
 * PromoModel.PromoItem for each element of "data" when "success" is 1. Network and JSON failures
 * yield null, which onPostExecute skips, so the callback runs only with a list, which may be
 * empty.
 */
package app.core;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PromoSource {

    /**
     * Read by fetchPromos when the task runs. Each PromoLoadTask constructor overwrites it.
     */
    String url;

    public final class PromoLoadTask extends AsyncTask {
        private final ScanCallback listener;
        private PromoSource owner;

        public PromoLoadTask(ScanCallback callback, String promoUrl) {

            super();
            this.owner = PromoSource.this;
            this.listener = callback;
            PromoSource.this.url = promoUrl;
        }

        /**
         * Returns an empty list when "success" is not 1. It returns null on any IOException or
         * JSONException, including a missing required key in any one item, so one bad item drops
         * the whole batch. A "next_update" string that is not a long throws NumberFormatException,
         * which is not caught here.
         */
        private ArrayList fetchPromos() {
            ArrayList result;
            HttpURLConnection httpURLConnection = null;
            BufferedReader ress = null;
            try {

                httpURLConnection = (HttpURLConnection) (new URL(owner.url)).openConnection();
                ress = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                StringBuilder stringBuilder = new StringBuilder();

                String line;
                // readLine strips line breaks, so the lines are joined with nothing between them.
                while ((line = ress.readLine()) != null) {

                    stringBuilder.append(line);
                }

                JSONObject jsonObject = new JSONObject(stringBuilder.toString());
                ArrayList promoItems = new ArrayList();
                if (jsonObject.getInt("success") == 1) {

                    JSONArray jsonArray = (new JSONObject(stringBuilder.toString())).getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); ++i) {

                        JSONObject obj = jsonArray.getJSONObject(i);
                        String title = obj.getString("promoTitle");
                        String message = obj.getString("promoMessage");
                        String packageName = obj.getString("packageName");
                        boolean showCancel = obj.getBoolean("showCancel");
                        String imgName = obj.getString("packageImage");
                        int imgWidth = obj.getInt("imgWidth");
                        int imgHeight = obj.getInt("imgHeight");
                        // 360 stays when the coordinate is missing
                        double longitude = 360.0D;

                        try {

                            longitude = obj.getDouble("longitude");
                        } catch (Exception e) {

                        }

                        // 360 lies outside both the latitude range of -90 to 90 and the longitude
                        // range of -180 to 180, so the default cannot be mistaken for a real
                        // coordinate.
                        double latitude = 360.D;
                        try {

                            latitude = obj.getDouble("latitude");
                        } catch (Exception e) {

                        }

                        // The value is read as a JSON string and parsed, so a numeric JSON value
                        // is converted to its string form first.
                        long nextUpdate = Long.parseLong(obj.getString("next_update"));
                        String countryCode = obj.getString("countryCode");
                        int facebookAllocation = obj.getInt("allocation_facebook");
                        PromoModel.PromoItem promoItem = new PromoModel.PromoItem(packageName, imgName, title, message, imgWidth, imgHeight, showCancel);
                        promoItem.longitude = longitude;
                        promoItem.latitude = latitude;
                        promoItem.nextUpdate = nextUpdate;
                        promoItem.countryCode = countryCode;
                        promoItem.allocationFacebookAds = facebookAllocation;
                        promoItems.add(promoItem);
                    }
                }

                result = promoItems;

            } catch (IOException e) {

                return null;

            } catch (JSONException e) {

                return null;
            } finally {

                // The finally block runs on every path, including the null returns, and closes the
                // reader before disconnecting.
                if (ress != null) {

                    try {

                        ress.close();
                    } catch (IOException e) {

                    }
                }

                if (httpURLConnection != null) {

                    httpURLConnection.disconnect();
                }
            }

            return result;
        }

        @Override
        protected final Object doInBackground(Object[] vars) {

            // The execute arguments are ignored, because the URL comes from the enclosing
            // PromoSource.
            return this.fetchPromos();
        }

        @Override
        protected final void onPostExecute(Object result) {

            // AsyncTask runs this on the main thread with the value that doInBackground returned.
            List promos = (List) result;

            if (promos != null) {

                this.listener.onDevicesFound(promos);
            }

        }
    }

}
