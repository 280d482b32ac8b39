/*
 * Drives the tennis scoreboard activity through Robolectric by clicking its buttons and reading
 * back its text fields. The tests check how points, games, sets and tiebreaks are counted, how the
 * serve checkboxes change, how a match is suspended and resumed, and how the app is left. Each
 * test starts a fresh activity with arrancar, scores points with pulsar and reads the whole board
 * as one string with marcador. Scores are compared as text, so a field holding anything other than
 * digits shows up in that string exactly as typed.
 */
package es.melvono.tenis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TenisTest {

	/** Starts the app as Android does: the activity that the manifest's launcher intent names. */
	private Tenis arrancar() throws Exception {
		// setPackage keeps the lookup inside this app, so only its own launcher activity can
		// match.
		Intent lanzador = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("es.melvono.tenis");
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(lanzador, 0);
		Class<? extends Activity> clase = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		// The cast fails if the launcher activity is not Tenis; setup() takes the activity through
		// create, start and resume so its views are laid out and clickable.
		return (Tenis) Robolectric.buildActivity(clase, lanzador.setClassName(info.activityInfo.packageName,
				info.activityInfo.name)).setup().get();
	}

	private static void pulsar(Activity a, int boton, int veces) {
		for (int i = 0; i < veces; i++) {
			a.findViewById(boton).performClick();
		}
	}

	private static String texto(Activity a, int campo) {
		return ((EditText) a.findViewById(campo)).getText().toString();
	}

	/** Each player's sets, games and points, as the screen shows them. */
	private static String marcador(Activity a) {
		// For example "10-15 01-30" reads: player 1 has one set, no games and 15 points; player 2
		// has no sets, one game and 30 points.
		return texto(a, R.id.sets1) + texto(a, R.id.juegos1) + "-" + texto(a, R.id.puntos1) + " "
				+ texto(a, R.id.sets2) + texto(a, R.id.juegos2) + "-" + texto(a, R.id.puntos2);
	}

	private static boolean saca1(Activity a) {
		return ((CheckBox) a.findViewById(R.id.saque1)).isChecked();
	}

	@Test
	public void arrancaConElMarcadorACero() throws Exception {
		Tenis t = arrancar();
		assertEquals("", texto(t, R.id.jugador1));
		assertEquals("", texto(t, R.id.jugador2));
		assertEquals("00-0 00-0", marcador(t));
		// The banner only gets a background once loadAd has been called on it, so a non-null
		// background shows an ad was requested at start.
		assertNotNull(t.findViewById(R.id.adView).getBackground());
	}

	@Test
	public void puntoDelJugador1HastaElJuego() throws Exception {
		Tenis t = arrancar();
		boolean saque = saca1(t);
		pulsar(t, R.id.punto1, 1);
		assertEquals("00-15 00-0", marcador(t));
		pulsar(t, R.id.punto1, 1);
		assertEquals("00-30 00-0", marcador(t));
		pulsar(t, R.id.punto1, 1);
		assertEquals("00-40 00-0", marcador(t));
		pulsar(t, R.id.punto1, 1);
		assertEquals("01-0 00-0", marcador(t));
		// Winning a game passes the serve to the other player.
		assertEquals(!saque, saca1(t));
	}

	@Test
	public void puntoDelJugador2PorElIguales() throws Exception {
		Tenis t = arrancar();
		pulsar(t, R.id.punto1, 3);
		pulsar(t, R.id.punto2, 3);
		assertEquals("00-40 00-40", marcador(t));
		pulsar(t, R.id.punto1, 1);
		// Advantage shows as 45; losing the next point puts both players back to 40.
		assertEquals("00-45 00-40", marcador(t));
		pulsar(t, R.id.punto2, 1);
		assertEquals("00-40 00-40", marcador(t));
		pulsar(t, R.id.punto2, 1);
		assertEquals("00-40 00-45", marcador(t));
		pulsar(t, R.id.punto2, 1);
		assertEquals("00-0 01-0", marcador(t));
		assertTrue(((CheckBox) t.findViewById(R.id.saque2)).isChecked());
	}

	@Test
	public void sets() throws Exception {
		Tenis t = arrancar();
		// 16 points give player 2 four games, then 24 points give player 1 six, so the set ends
		// 6-4 and both game counts reset.
		pulsar(t, R.id.punto2, 16);
		pulsar(t, R.id.punto1, 24);
		assertEquals("10-0 00-0", marcador(t));

		pulsar(t, R.id.punto2, 20);
		pulsar(t, R.id.punto1, 20);
		// The set count is read back from its field.
		((EditText) t.findViewById(R.id.sets1)).setText("3");
		pulsar(t, R.id.punto1, 4);
		// At 6-5 the set is not over, since a two-game lead is needed.
		assertEquals("36-0 05-0", marcador(t));
		pulsar(t, R.id.punto1, 4);
		// 7-5 wins the set, and the set count goes from the typed 3 to 4.
		assertEquals("40-0 00-0", marcador(t));

		pulsar(t, R.id.punto1, 20);
		pulsar(t, R.id.punto2, 24);
		pulsar(t, R.id.punto1, 4);
		// At 6-6 a tiebreak starts, and points then count 1, 2, 3 instead of 15, 30, 40.
		assertEquals("46-0 06-0", marcador(t));
		boolean saque = saca1(t);
		pulsar(t, R.id.punto1, 1);
		assertEquals("46-1 06-0", marcador(t));
		// In the tiebreak the serve changes after the first point, then after every second point.
		assertEquals(!saque, saca1(t));
		pulsar(t, R.id.punto2, 1);
		assertEquals(!saque, saca1(t));
		pulsar(t, R.id.punto1, 1);
		assertEquals("46-2 06-1", marcador(t));
		assertEquals(saque, saca1(t));
		pulsar(t, R.id.punto1, 4);
		pulsar(t, R.id.punto2, 5);
		assertEquals("46-6 06-6", marcador(t));
		pulsar(t, R.id.punto2, 1);
		pulsar(t, R.id.punto1, 2);
		// At 8-7 the tiebreak is still open, as it also needs a two-point lead; the ninth point
		// ends it and wins the set.
		assertEquals("46-8 06-7", marcador(t));
		saque = saca1(t);
		pulsar(t, R.id.punto1, 1);
		assertEquals("50-0 00-0", marcador(t));
		assertEquals(!saque, saca1(t));
		// A cleared sets field keeps the count.
		((EditText) t.findViewById(R.id.sets1)).setText("");
		pulsar(t, R.id.punto1, 1);
		assertEquals("50-15 00-0", marcador(t));
	}

	@Test
	public void suspenderYReanudar() throws Exception {
		Tenis t = arrancar();
		((EditText) t.findViewById(R.id.jugador1)).setText("Ana");
		((EditText) t.findViewById(R.id.jugador2)).setText("Luis;Ruiz");
		// Player 1 wins a set of six straight games; player 2 then takes one game and two points,
		// and player 1 one point.
		pulsar(t, R.id.punto1, 24);
		pulsar(t, R.id.punto2, 6);
		pulsar(t, R.id.punto1, 1);
		boolean saque = saca1(t);
		t.findViewById(R.id.suspender).performClick();

		// A second activity shows that suspending stores the match beyond the activity that saved
		// it; both names, including the semicolon, come back whole.
		Tenis nueva = arrancar();
		nueva.findViewById(R.id.reanudar).performClick();
		assertEquals("Ana", texto(nueva, R.id.jugador1));
		assertEquals("Luis;Ruiz", texto(nueva, R.id.jugador2));
		assertEquals("10-15 01-30", marcador(nueva));
		assertEquals(saque, saca1(nueva));
		pulsar(nueva, R.id.punto2, 1);
		assertEquals("10-15 01-40", marcador(nueva));
		// A sets field that is not a number is saved and resumed as typed.
		((EditText) nueva.findViewById(R.id.sets1)).setText("x");
		nueva.findViewById(R.id.suspender).performClick();
		nueva.findViewById(R.id.reanudar).performClick();
		assertEquals("x0-15 01-40", marcador(nueva));
	}

	@Test
	public void reanudarSinArchivoNoCambiaNada() throws Exception {
		Tenis t = arrancar();
		pulsar(t, R.id.punto1, 1);
		// With no match suspended in this test, resuming leaves the board as it was.
		t.findViewById(R.id.reanudar).performClick();
		assertEquals("00-15 00-0", marcador(t));
		assertFalse(saca1(t));
	}

	@Test
	public void salir() throws Exception {
		Tenis t = arrancar();
		t.findViewById(R.id.salir).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
		assertTrue(t.isFinishing());
	}

	@Test
	public void teclaAtrasPreguntaAntesDeSalir() throws Exception {
		Tenis t = arrancar();
		t.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialogo = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(t.getString(R.string.salir), shadowOf(dialogo).getTitle().toString());
		assertEquals(t.getString(R.string.seguro), shadowOf(dialogo).getMessage().toString());
		dialogo.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The dialog's button handler runs through the main looper, so the looper must be idled
		// before checking whether the activity is finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(t.isFinishing());

		t.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(t.isFinishing());
	}
}
