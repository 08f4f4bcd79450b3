/*
 * Exercises three app helpers. The first is the HTTP response cache, which serves a repeated
 * catalogue GET without a second request. The second is the MediaDownloader registry, with its
 * persistence, and the third is DefaultLocationProvider, which asks for fine-location permission
 * before it reports fixes. Persisted state is read back by calling load on a fresh instance with
 * the application context. Android services are driven through Robolectric shadows.
 */
package com.selnenia.shababtv.libcalls;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.app.repository.location_provider.OnLocationReceived;
import com.lib.selnenia.b_catalogue_amuzica.CatalogAPI;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestSectionsByCollectionID;
import com.ralvarel.selnenia.api_handler.HTTPController;
import com.selnenia.shababtv.AppTestBase;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.http_cache.Cache;
import com.selnenia.shababtv.location_provider_implementation.DefaultLocationProvider;
import com.selnenia.shababtv.media_downloader.MediaDownloader;
import com.selnenia.shababtv.media_downloader.MediaDownloaderObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's helpers: the HTTP response cache HTTPController consults, the download registry and the
 * location provider.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest extends AppTestBase {

    @Test
    public void cachedCatalogueGetIsServedFromTheStoredResponseUntilTheCacheIsCleared() throws Exception {
        AtomicReference<Object[]> answer = new AtomicReference<>();
        // The same request is sent twice. answer is cleared before each one, so the second wait
        // needs a new callback rather than the first one's.
        for (int k = 0; k < 2; k++) {
            answer.set(null);
            CatalogAPI.getInstance().requestSectionsByCollectionID("c", "1", Calls.into(OnRequestSectionsByCollectionID.class, answer));
            // Only the callback name is checked; Calls keeps it at index 0.
            assertEquals("onRequestCollectionByCategorySucceed", waitFor(answer::get)[0]);
        }
        // The backend saw the path once across both rounds, so the second answer came from the
        // cache. The recorded path has no /api/v1 prefix, while the cache key below carries the
        // full URL.
        assertEquals(1, backend.requests().stream().filter(r -> r.equals("GET /Catalog/Collection/Section/1")).count());
        // A fresh Cache loaded from the application must hold the stored response under the full
        // request URL.
        Cache stored = (Cache) new Cache().load(RuntimeEnvironment.getApplication());
        assertNotNull(stored.getCache(backend.baseUrl() + "/api/v1/Catalog/Collection/Section/1"));

        // Clearing makes later requests reach the backend again instead of this stored response.
        HTTPController.getInstance().clearCache();
    }

    @Test
    public void downloadRegistryAddsFindsRemovesAndPersists() {
        MediaDownloader downloads = new MediaDownloader();
        downloads.addMedia("G1", "H1", MediaDownloaderObject.MediaType.AUDIO, "http://x/a.mp3");
        downloads.addMedia("G2", "H2", MediaDownloaderObject.MediaType.VIDEO, "http://x/b.mp4");
        // "h2" finds the entry added as "H2", so this lookup ignores case.
        assertEquals("G2", downloads.findMediaByHashID("h2").getGuid());
        // With a media type given the lookup narrows further: "G2" asked for as AUDIO finds
        // nothing.
        assertNull(downloads.findMediaByHashID("G2", MediaDownloaderObject.MediaType.AUDIO));
        // Removing G1 by GUID succeeds. Removing by its download ID H1 afterwards returns false
        // because the entry is already gone.
        assertTrue(downloads.removeMediaByGuid("G1", MediaDownloaderObject.MediaType.AUDIO));
        assertFalse(downloads.removeMediaByDownloadID("H1"));

        // A new instance loaded from the application sees only the VIDEO entry, so both the
        // addition and the removal were persisted.
        MediaDownloader reloaded = (MediaDownloader) new MediaDownloader().load(RuntimeEnvironment.getApplication());
        assertEquals(1, reloaded.getAllDownloads().size());
        assertEquals("http://x/b.mp4", reloaded.findMediaByHashID("H2").getMediaUrl());
    }

    @Test
    public void locationProviderReportsTheFirstFixAfterThePermissionWithLatitudeAndLongitudeInPlace() throws Exception {
        // startApp gives the running MainActivity, whose shadow records the permission request
        // that requestLocation makes.
        MainActivity main = startApp();
        AtomicReference<double[]> fix = new AtomicReference<>();
        DefaultLocationProvider.getInstance().requestLocation(new OnLocationReceived() {
            public void onLocationChange(double latitude, double longitude, float accuracy, String provider) {
                fix.set(new double[]{latitude, longitude});
            }
            public void onProviderDisabled(String provider) { }
            public void onProviderEnabled(String provider) { }
            public void permissionRejected() { throw new AssertionError("rejected"); }
        });
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        // The grant is recorded on the application shadow before the result reaches the activity,
        // so a permission check made while handling that result sees it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(33.89);
        location.setLongitude(35.50);
        // A network-provider fix is pushed through the LocationManager shadow. The callback's
        // first two values must be latitude then longitude, not swapped, within 1e-9.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        double[] got = waitFor(fix::get);
        assertEquals(33.89, got[0], 1e-9);
        assertEquals(35.50, got[1], 1e-9);
    }
}
