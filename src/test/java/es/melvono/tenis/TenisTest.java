package es.melvono.tenis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TenisTest {

	/** Starts the app as Android does: the activity that the manifest's launcher intent names. */
	private Tenis arrancar() throws Exception {
		Intent lanzador = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("es.melvono.tenis");
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(lanzador, 0);
		Class<? extends Activity> clase = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		return (Tenis) Robolectric.buildActivity(clase, lanzador.setClassName(info.activityInfo.packageName,
				info.activityInfo.name)).setup().get();
	}

	private static String texto(Activity a, int campo) {
		return ((EditText) a.findViewById(campo)).getText().toString();
	}

	/** Each player's sets, games and points, as the screen shows them. */
	private static String marcador(Activity a) {
		return texto(a, R.id.sets1) + texto(a, R.id.juegos1) + "-" + texto(a, R.id.puntos1) + " "
				+ texto(a, R.id.sets2) + texto(a, R.id.juegos2) + "-" + texto(a, R.id.puntos2);
	}

	@Test
	public void arrancaConElMarcadorACero() throws Exception {
		Tenis t = arrancar();
		assertEquals("", texto(t, R.id.jugador1));
		assertEquals("", texto(t, R.id.jugador2));
		assertEquals("00-0 00-0", marcador(t));
		assertNotNull(t.findViewById(R.id.adView).getBackground());
	}
}
