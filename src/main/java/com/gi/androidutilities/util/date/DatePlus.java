package com.gi.androidutilities.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

@SuppressWarnings("serial")
public class DatePlus extends GregorianCalendar {
	
	public static final String LANGUAGE_ENGLISH = "english";
	public static final String LANGUAGE_SPANISH = "spanish";
	
	public static final String ANYO = "Anyo";
	public static final String MES = "Mes";
	public static final String DIA = "Dia";
	public static final String HORA = "Hora";
	public static final String MINUTO = "Minuto";
	public static final String SEGUNDO = "Segundo";
	public static final String MILISEGUNDO = "Milisegundo";
	
	public static final String[] textMonth_Spanish = {"Enero", "Febrero", "Marzo", "Abril",
		"Mayo", "Junio", "Julio", "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre"};
	
	public static final String[] textMonth_English = {"January", "February", "March", "April",
		"May", "June", "July", "August", "September", "October", "November", "December"};
	
	public static final String[] textDay_Spanish = {"Domingo", "Lunes", "Martes", "Miércoles",
		"Jueves", "Viernes", "Sabado"};
	
	public static final String[] textDay_English = {"Sunday", "Monday", "Tuesday", "Wednesday",
		"Thursday", "Friday", "Saturday"};
	
	private boolean tieneHora;
	
	/**
	 * Constructor.
	 */
	public DatePlus() {
		this(false);
	}
	
	/**
	 * Constructor.
	 * 
	 * @param tiempo the tiempo
	 */
	public DatePlus(long tiempo) {
		this(tiempo, true);
	}
	
	/**
	 * Constructor.
	 * 
	 * @param tiempo the tiempo
	 * @param tieneHora the tiene hora
	 */
	public DatePlus(long tiempo, boolean tieneHora) {
		this(tiempo, tieneHora, null);
	}
	
	public DatePlus(long tiempo, boolean tieneHora, String timeZoneId) {
		// The zone comes first, so the time is cleared in that zone's day.
		if (timeZoneId != null)
			setTimeZone(TimeZone.getTimeZone(timeZoneId));
		super.setTimeInMillis(tiempo);
		setTieneHora(tieneHora);
	}
	
	/**
	 * Constructor.
	 * 
	 * @param fecha the fecha
	 * @throws Exception the exception
	 */
	public DatePlus(String fecha) throws Exception {
		this(fecha, null);
	}
	
	/**
	 * Constructor.
	 * 
	 * @param fecha the fecha
	 * @param hora the hora
	 * @throws Exception the exception
	 */
	public DatePlus(String fecha, String hora) throws Exception {
		// this(false) sets the time fields to zero first. updateHora then sets them and turns
		// tieneHora on only when an hour is given.
		this(false);
		// With no separate hour, the time is taken from position 11 on. For example, "2004-03-31
		// 12:50:20" gives "12:50:20".
		if (hora == null && fecha.length() > 11) {
			hora = fecha.substring(11).trim();
		}
		updateFecha(fecha);
		updateHora(hora);
	}
	
	/**
	 * Constructor.
	 * 
	 * @param fecha the fecha
	 */
	public DatePlus(Date fecha) {
		this(fecha.getTime());
	}
	
	/**
	 * Constructor.
	 * 
	 * @param tieneHora the tiene hora
	 */
	public DatePlus(boolean tieneHora) {
		this(new GregorianCalendar().getTimeInMillis(), tieneHora);
	}
	
	/**
	 * Convierte una fecha de un país fuente, a la fecha del celular actual
	 */
	public static Date convertDateToLocalePhone(String fecha, SimpleDateFormat sdf, String timeZoneCountrySource)
	throws ParseException {
		// sdf.parse reads the text in the formatter's own time zone. The shifts below are applied
		// to that instant.
		Date dateSource = sdf.parse(fecha);
		System.out.println("Fecha en PAIS FUENTE: " + sdf.format(dateSource));
		
		// crear calendario de fecha de país fuente y calcular su GMT para calcular la diferencia
		Calendar calendarSource = Calendar.getInstance(TimeZone.getTimeZone(timeZoneCountrySource));
		calendarSource.setTime(dateSource);
		// Both offsets are taken for the parsed date. Offset is raw plus daylight saving, in
		// milliseconds.
		int gmtOffsetCountrySource = calendarSource.get(Calendar.ZONE_OFFSET)
		+ calendarSource.get(Calendar.DST_OFFSET);
		System.out.println("GMT PAIS FUENTE: " + gmtOffsetCountrySource);
		
		// crear calendario actual y calcular su GMT
		Calendar calendarActual = Calendar.getInstance();
		calendarActual.setTime(dateSource);
		int gmtOffsetPhone = calendarActual.get(Calendar.ZONE_OFFSET) + calendarActual.get(Calendar.DST_OFFSET);
		System.out.println("GMT PHONE: " + gmtOffsetPhone);
		
		// método para convertir la fecha del país fuente con formato GMT
		Calendar calendarGMT = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		calendarGMT.setTime(dateSource);
		// Example: a source at GMT-5 (-18,000,000 ms) and a phone at GMT+1 (3,600,000 ms). 10:00
		// becomes 15:00 here and 16:00 after the next step.
		calendarGMT.add(Calendar.MILLISECOND, (gmtOffsetCountrySource) * -1);
		System.out.println("Fecha en GMT: " + sdf.format(calendarGMT.getTime()));
		
		// sumar el gmt al tiempo total en GMT
		calendarGMT.add(Calendar.MILLISECOND, gmtOffsetPhone);
		System.out.println("Fecha en Pais Telefeno: " + sdf.format(calendarGMT.getTime()));
		return calendarGMT.getTime();
	}
	
	public static String formatearCadenaCampo(String campo) {
		return obtenerCadenaCampo(obtenerEnteroCampo(campo));
	}
	
	/**
	 * Convierte de cadena a fecha.
	 */
	public static Date getDate(String fecha) throws Exception {
		DatePlus date;
		if (fecha == null || fecha.equals("")) {
			date = new DatePlus();
		} else {
			date = new DatePlus(fecha);
		}
		return date.getTime();
	}
	
	/**
	 * Returns null for MILLISECOND and for any unknown code. So
	 * formatearCadenaCampo("Milisegundo") gives null.
	 */
	public static String obtenerCadenaCampo(int campo) {
		String salida = null;
		switch (campo) {
		case (Calendar.YEAR):
			salida = ANYO;
			break;
		case (Calendar.MONTH):
			salida = MES;
			break;
		case (Calendar.DAY_OF_MONTH):
			salida = DIA;
			break;
		case (Calendar.HOUR_OF_DAY):
			salida = HORA;
			break;
		case (Calendar.MINUTE):
			salida = MINUTO;
			break;
		case (Calendar.SECOND):
			salida = SEGUNDO;
			break;
		}
		return salida;
	}
	
	public static String obtenerCadenaFechaActual() {
		return obtenerCadenaFechaActual(false);
	}
	
	public static String obtenerCadenaFechaActual(boolean tieneHora) {
		DatePlus fechaActual = new DatePlus(tieneHora);
		return fechaActual.obtenerCadena();
	}
	
	/**
	 * Retorna el código entero obtenido por la clase Calendar para los casos de
	 * año, mes, día, hora, minuto y segundo.
	 * 
	 * @param campo
	 *            Cadena que indica el campo que se desea consultar.
	 * @return int Retorna el código conseguido por la clase Calendar.
	 */
	
	public static int obtenerEnteroCampo(String campo) {
		int salida;
		// "Annio" is accepted as another spelling of ANYO. Names are matched without regard to
		// case.
		if ("Annio".equalsIgnoreCase(campo)) {
			campo = ANYO;
		}
		if (ANYO.equalsIgnoreCase(campo)) {
			salida = Calendar.YEAR;
		} else if (MES.equalsIgnoreCase(campo)) {
			salida = Calendar.MONTH;
		} else if (DIA.equalsIgnoreCase(campo)) {
			salida = Calendar.DAY_OF_MONTH;
		} else if (HORA.equalsIgnoreCase(campo)) {
			salida = Calendar.HOUR_OF_DAY;
		} else if (MINUTO.equalsIgnoreCase(campo)) {
			salida = Calendar.MINUTE;
		} else if (SEGUNDO.equalsIgnoreCase(campo)) {
			salida = Calendar.SECOND;
		} else if (MILISEGUNDO.equalsIgnoreCase(campo)) {
			salida = Calendar.MILLISECOND;
		} else {
			// An unknown name gives -1, which is not a valid Calendar field. get, set, incrementar
			// and decrementar then fail.
			salida = -1;
		}
		return salida;
	}
	
	/**
	 * Obtiene el tiempo de la fecha actual.
	 * 
	 * @return long el tiempo obtenido.
	 */
	public static long obtenerTiempoFechaActual() {
		DatePlus fechaActual = new DatePlus();
		return fechaActual.getTimeInMillis();
	}
	
	/**
	 * Actualiza año, mes y día dependiendo de la cadena que se le envía.
	 * 
	 * @param fecha
	 *            Cadena con la fecha que se desea asignar. Formato de
	 *            ingreso: "2004-03-31".
	 */
	private void updateFecha(String fecha) throws Exception {
		if (fecha == null) {
			throw new Exception("La fecha recibida es nula");
		} else if (fecha.length() < 10) {
			throw new Exception(
			"La fecha recibida tiene una longitud menor a 10 caracteres");
		} else if (!"-".equals(fecha.substring(4, 5)) || !"-".equals(fecha.substring(7, 8))) {
			throw new Exception("Los separadores de la fecha son incorrectos");
		}
		set(ANYO, Integer.parseInt(fecha.substring(0, 4)));
		set(MES, Integer.parseInt(fecha.substring(5, 7)));
		set(DIA, Integer.parseInt(fecha.substring(8, 10)));
	}
	
	/**
	 * Actualiza horas, minutos y segundos dependiendo de la cadena que se le
	 * envía.
	 * 
	 * @param hora
	 *            Cadena con la hora que se desea asignar. Formato de ingreso:
	 *            "12:50:20".
	 */
	private void updateHora(String hora) throws Exception {
		if (hora != null) {
			// Accepts either "HH:mm:ss" or "HH-mm-ss". A string shorter than 8 characters throws
			// on the substring calls.
			if (!("-".equals(hora.substring(2, 3)) && "-".equals(hora.substring(5, 6)))
					&& !(":".equals(hora.substring(2, 3)) && ":".equals(hora.substring(5, 6)))) {
				throw new Exception("Los separadores de la hora son incorrectos");
			}
			set(HORA, Integer.parseInt(hora.substring(0, 2)));
			set(MINUTO, Integer.parseInt(hora.substring(3, 5)));
			set(SEGUNDO, Integer.parseInt(hora.substring(6, 8)));
			setTieneHora(true);
		}
	}
	
	/**
	 * Copia la fecha en una nueva variable.
	 * 
	 * @return DatePlus con los valores de la fecha.
	 */
	public DatePlus copiarFecha() {
		return new DatePlus(super.getTimeInMillis(), tieneHora, getTimeZone().getID());
	}
	
	/**
	 * Decrementa en uno el campo de fecha ingresado. Ej. 06 horas decrementa a
	 * 05 horas.
	 * 
	 * @param campo
	 *            Campo que se desea decrementar.
	 */
	public void decrementar(String campo) {
		decrementar(campo, 1);
	}
	
	/**
	 * Decrementa la cantidad ingresada en el campo especificado.
	 * 
	 * @param campo
	 *            Campo que se desea decrementar.
	 * 
	 * @param cantidad
	 *            Cantidad que se quiere decrementar.
	 */
	public void decrementar(String campo, int cantidad) {
		int campoInt = obtenerEnteroCampo(campo);
		// Uses the raw Calendar value, so months stay 0-based here. Results out of range roll over
		// through the lenient calendar. For example, 0 hours minus 1 gives 23 of the day before.
		int valor = super.get(campoInt);
		super.set(campoInt, valor - cantidad);
	}
	
	/**
	 * Compara la fecha con una copia de sí misma.
	 * 
	 * @return boolean Valor verdadero si las fechas son iguales.
	 */
	public boolean esFechaCorrecta() {
		DatePlus fechaActual = copiarFecha();
		return esIgual(fechaActual);
	}
	
	/**
	 * Compara dos objetos DatePlus.
	 * 
	 * @param fecha2
	 *            Objeto DatePlus que se compara con este.
	 * 
	 * @return boolean Valor verdadero si las fechas son iguales.
	 */
	public boolean esIgual(DatePlus fecha2) {
		boolean resultado = true;
		if (get(ANYO) != fecha2.get(ANYO) || get(MES) != fecha2.get(MES)
				|| get(DIA) != fecha2.get(DIA)) {
			resultado = false;
		} else if (tieneHora && fecha2.tieneHora) {
			if (get(HORA) != fecha2.get(HORA) || get(MINUTO) != fecha2.get(MINUTO)
					|| get(SEGUNDO) != fecha2.get(SEGUNDO)) {
				resultado = false;
			}
		}
		return resultado;
	}
	
	/**
	 * Compara dos objetos DatePlus.
	 * 
	 * @param fecha2
	 *            Objeto DatePlus que se compara con este.
	 * 
	 * @return boolean Valor verdadero si este objeto es mayor al recibido.
	 */
	public boolean esMayor(DatePlus fecha2) {
		boolean resultado = false;
		if (get(ANYO) > fecha2.get(ANYO)) {
			resultado = true;
		} else if (get(ANYO) == fecha2.get(ANYO)) {
			if (get(MES) > fecha2.get(MES)) {
				resultado = true;
			} else if (get(MES) == fecha2.get(MES)) {
				if (get(DIA) > fecha2.get(DIA)) {
					resultado = true;
				} else if (get(DIA) == fecha2.get(DIA) && tieneHora && fecha2.tieneHora) {
					if (get(HORA) > fecha2.get(HORA)) {
						resultado = true;
					} else if (get(HORA) == fecha2.get(HORA)) {
						if (get(MINUTO) > fecha2.get(MINUTO)) {
							resultado = true;
						} else if (get(MINUTO) == fecha2.get(MINUTO)) {
							if (get(SEGUNDO) > fecha2.get(SEGUNDO)) {
								resultado = true;
							} else if (get(SEGUNDO) == fecha2.get(SEGUNDO)) {
								// Unlike esIgual, milliseconds break ties here.
								if (get(MILISEGUNDO) > fecha2.get(MILISEGUNDO)) {
									resultado = true;
								}
							}
						}
					}
				}
			}
		}
		return resultado;
	}
	
	/**
	 * Compara dos objetos DatePlus.
	 * 
	 * @param fecha2
	 *            Objeto DatePlus que se compara con este.
	 * 
	 * @return boolean Valor verdadero si este objeto es menor al recibido.
	 */
	public boolean esMenor(DatePlus fecha2) {
		DatePlus fecha1 = this;
		// Same as asking whether fecha2 is greater than this date, so it has the same rules on
		// hours.
		return fecha2.esMayor(fecha1);
	}
	
	/**
	 * Obtiene el número obtenido por la instancia de la fecha actual de la clase
	 * Calendar.
	 * 
	 * @param campo
	 *            Campo que se desea obtener.
	 * 
	 * @return int Valor obtenido.
	 */
	public int get(String campo) {
		int valor = super.get(obtenerEnteroCampo(campo));
		// Calendar months are 0-based. MES is shown 1-based, so January reads as 1. set applies
		// the opposite shift.
		if (MES.equals(campo)) {
			valor++;
		}
		return valor;
	}
	
	/**
	 * Obtiene la cadena que representa el campo de la fecha actual.
	 * 
	 * @param campo
	 *            Campo que se va a obtener.
	 * 
	 * @return String Cadena con el valor obtenido del campo.
	 */
	public String getCadenaCampo(String campo) {
		int numero = get(campo);
		String cadenaNumero = String.valueOf(numero);
		if (MES.equals(campo) || DIA.equals(campo) || HORA.equals(campo) || MINUTO.equals(campo)
				|| SEGUNDO.equals(campo)) {
			// MES, DIA, HORA, MINUTO and SEGUNDO are padded to two digits, so 5 becomes "05". The
			// year is not padded.
			if (numero <= 9) {
				cadenaNumero = "0" + numero;
			}
		}
		return cadenaNumero;
	}
	
	public DatePlus getDateWithOffset(int horasOffset, int minutosOffset, boolean restar) {
		// The result is in milliseconds and stored in an int. It fits only up to 596 hours.
		horasOffset = horasOffset * 60 * 60 * 1000;
		minutosOffset = minutosOffset * 60 * 1000;
		return getDateWithOffset(horasOffset + minutosOffset, restar);
	}
	
	public DatePlus getDateWithOffset(int offsetTimeZone, boolean restar) {
		int defaultOffset = getTimeZone().getRawOffset();
		// Example: offset 7,200,000 with a raw zone offset of 3,600,000 gives a delta of
		// 3,600,000. With restar the copy moves 3600 seconds forward. Without it, the copy moves
		// 3600 seconds back.
		int delta = offsetTimeZone - defaultOffset;
		if (!restar)
			delta *= -1;
		// The copy uses the default zone with tieneHora on, whatever this date has.
		DatePlus date = new DatePlus(getTime());
		date.incrementar(DatePlus.SEGUNDO, delta / 1000);
		return date;
	}
	
	public DatePlus getDateWithOffset(String timeZoneID, boolean restar) {
		TimeZone timeZone = TimeZone.getTimeZone(timeZoneID);
		return getDateWithOffset(timeZone.getRawOffset(), restar);
	}
	
	/**
	 * Incrementa el campo de fecha ingresado. Ej. 12 horas se incrementa a 13
	 * horas.
	 * 
	 * @param campo
	 *            Campo que se desea incrementar.
	 */
	public void incrementar(String campo) {
		incrementar(campo, 1);
	}
	
	/**
	 * Incrementa la cantidad ingresada en el campo especificado.
	 * 
	 * @param campo
	 *            Campo que se desea incrementar.
	 * 
	 * @param cantidad
	 *            Cantidad que se quiere incrementar.
	 */
	public void incrementar(String campo, int cantidad) {
		int campoInt = obtenerEnteroCampo(campo);
		int valor = super.get(campoInt);
		super.set(campoInt, valor + cantidad);
	}
	
	/**
	 * Inicializa el campo con el valor actual.
	 * 
	 * @param campo
	 *            Campo que será inicializado.
	 * 
	 */
	public void inicializar(String campo) {
		inicializar(campo, get(campo));
	}
	
	/**
	 * Inicializa el campo con el valor especificado.
	 * 
	 * @param campo
	 *            Campo que será inicializado.
	 * 
	 * @param valor
	 *            Valor asignado al campo ingresado.
	 */
	public void inicializar(String campo, int valor) {
		set(campo, valor);
		String campoSiguiente;
		// Sets the given field, then resets each finer field down to SEGUNDO. MES and DIA reset to
		// 1, the others to 0. For example, inicializar(DIA, 15) gives day 15 at 00:00:00.
		// Milliseconds are left as they are.
		if (SEGUNDO.equals(campo)) { // No hay mas campos
			return;
		} else if (ANYO.equals(campo)) {
			campoSiguiente = MES;
		} else if (MES.equals(campo)) {
			campoSiguiente = DIA;
		} else if (DIA.equals(campo)) {
			campoSiguiente = HORA;
		} else if (HORA.equals(campo)) {
			campoSiguiente = MINUTO;
		} else if (MINUTO.equals(campo)) {
			campoSiguiente = SEGUNDO;
		} else {
			return;
		}
		int valorSiguiente = 0;
		if (MES.equals(campoSiguiente) || DIA.equals(campoSiguiente)) {
			valorSiguiente = 1;
		}
		inicializar(campoSiguiente, valorSiguiente);
	}
	
	/**
	 * @return tieneHora
	 */
	public boolean isTieneHora() {
		return tieneHora;
	}
	
	/**
	 * Obtiene la fecha en una cadena con el formato seleccionado. Formato por
	 * defecto: yyyy-MM-dd HH:mm:ss o yyyy-MM-dd.
	 * 
	 * @return Cadena con la fecha ingresada.
	 */
	public String obtenerCadena() {
		String cadenaFecha;
		if (tieneHora) {
			cadenaFecha = "yyyy-MM-dd HH:mm:ss";
		} else {
			cadenaFecha = "yyyy-MM-dd";
		}
		return obtenerCadena(cadenaFecha);
	}
	
	/**
	 * Obtiene la fecha en una cadena con el formato seleccionado.
	 * 
	 * @param formato
	 *            Cadena con el formato en la que se quiere obtener la fecha.
	 * 
	 * @return Cadena con la fecha ingresada.
	 */
	public String obtenerCadena(String formato) {
		SimpleDateFormat sdf = new SimpleDateFormat(formato);
		sdf.setTimeZone(getTimeZone());
		return obtenerCadena(sdf);
	}
	
	/**
	 * Obtiene la cadena con la fecha en el formato indicado.
	 * 
	 * @param sdf
	 *            Formato con el cual se quiere obtener la fecha.
	 * 
	 * @return Cadena con la fecha ingresada.
	 */
	public String obtenerCadena(SimpleDateFormat sdf) {
		Date fs = super.getTime();
		return sdf.format(fs);
	}
	
	/**
	 * Obtiene la fecha con el formato yyyy-MM-ddTHH:mm:ss.00+00:00
	 */
	
	public String obtenerCadenaFormatoStandarGreendwith() {
		// The "+00:00" is literal text, so the fields are formatted in UTC.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.00+00:00'");
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		return obtenerCadena(sdf);
	}
	
	/**
	 * Retorna el día de la semana del DatePlus.
	 * 
	 * @param idioma
	 *            especificar si se quiere en Español o Ingles.- por
	 *            defecto es ingles, utilizar DatePlus.LANGUAGE_SPANISH para
	 *            obtenerlo en español
	 * @return String
	 */
	public String obtenerDiaDeLaSemana(String idioma) {
		
		// DAY_OF_WEEK is 1 for Sunday, so it is shifted to index 0. Any idioma other than spanish
		// gives English. A null idioma throws.
		if (idioma.equalsIgnoreCase(LANGUAGE_SPANISH))
			return textDay_Spanish[this.get(Calendar.DAY_OF_WEEK) - 1];
		else
			return textDay_English[this.get(Calendar.DAY_OF_WEEK) - 1];
	}
	
	/**
	 * Obtiene la diferencia entre dos fechas dependiendo del campo que se quiera
	 * comparar.
	 * 
	 * @param campo
	 *            Campo que se quiere comparar.
	 * 
	 * @param fecha
	 *            Fecha para realizar la comparación.
	 * 
	 * @return long la diferencia entre las fechas dependiendo del campo.
	 */
	public long obtenerDiferencia(String campo, DatePlus fecha) {
		long tiempoActual = super.getTimeInMillis();
		long tiempoFecha = fecha.getTimeInMillis();
		long diferencia = tiempoActual - tiempoFecha;
		switch (obtenerEnteroCampo(campo)) {
		case (Calendar.YEAR):
			diferencia = obtenerDiferenciaAnyos(fecha);
			break;
		case (Calendar.MONTH):
			diferencia = obtenerDiferenciaMeses(fecha);
			break;
		case (Calendar.DAY_OF_MONTH):
			// The fall-through is deliberate. Each case adds the divisions for smaller units,
			// ending with ms to s. For example, 90,000,000 ms with DIA gives 90,000,000 / 24 / 60
			// / 60 / 1000 = 1.
			diferencia /= 24;
		case (Calendar.HOUR_OF_DAY):
			diferencia /= 60;
		case (Calendar.MINUTE):
			diferencia /= 60;
		case (Calendar.SECOND):
			diferencia /= 1000;
			break;
		}
		return diferencia;
	}
	
	/**
	 * Obtiene la diferencia entre dos fechas en años.
	 * 
	 * @param fecha
	 *            Fecha para realizar la comparación.
	 * 
	 * @return int la diferencia entre las fechas en años.
	 */
	public int obtenerDiferenciaAnyos(DatePlus fecha) {
		int count = 0;
		DatePlus fechaAux = fecha.copiarFecha();
		fechaAux.incrementar(ANYO);
		// Counts whole years by stepping a copy forward one year at a time. The result is 0 when
		// this date is not after fecha. The number of loop turns grows with the difference.
		while (esMayor(fechaAux) || esIgual(fechaAux)) {
			count++;
			fechaAux.incrementar(ANYO);
		}
		return count;
	}
	
	/**
	 * Obtiene la diferencia entre dos fechas en días.
	 * 
	 * @param fecha
	 *            Fecha para realizar la comparación.
	 * 
	 * @return int la diferencia entre las fechas en días.
	 */
	public int obtenerDiferenciaDias(DatePlus fecha) {
		int count = 0;
		DatePlus fechaAux = fecha.copiarFecha();
		fechaAux.incrementar(DIA);
		while (esMayor(fechaAux) || esIgual(fechaAux)) {
			count++;
			fechaAux.incrementar(DIA);
		}
		return count;
	}
	
	/**
	 * Obtiene la diferencia entre dos fechas en meses.
	 * 
	 * @param fecha
	 *            Fecha para realizar la comparación.
	 * 
	 * @return int la diferencia entre las fechas en meses.
	 */
	public int obtenerDiferenciaMeses(DatePlus fecha) {
		int count = obtenerDiferenciaAnyos(fecha);
		int meses = count * 12;
		DatePlus fechaAux = fecha.copiarFecha();
		// Skips the whole years already counted, then counts the remaining months one by one.
		// Each step is added to the start date, so a day 31 start keeps its month ends.
		fechaAux.add(MONTH, meses + 1);
		while (esMayor(fechaAux) || esIgual(fechaAux)) {
			meses++;
			fechaAux = fecha.copiarFecha();
			fechaAux.add(MONTH, meses + 1);
		}
		return meses;
	}
	
	/**
	 * Obtiene la diferencia entre dos fechas en semanas.
	 * 
	 * @param fecha
	 *            Fecha para realizar la comparación.
	 * 
	 * @return int la diferencia entre las fechas en semanas.
	 */
	public int obtenerDiferenciaSemanas(DatePlus fecha) {
		int dias = obtenerDiferenciaDias(fecha);
		return dias / 7;
	}
	
	/**
	 * Obtiene el mes de la fecha.
	 * 
	 * @param idioma: lenguaje del mes - Ingles es por default: Usar
	 *            DatePlus.LANGUAGE_SPANISH para obtener el mes en español
	 */
	public String obtenerMes(String idioma) {
		if (idioma.equalsIgnoreCase(LANGUAGE_SPANISH))
			return textMonth_Spanish[this.get(DatePlus.MES) - 1];
		else
			return textMonth_English[this.get(DatePlus.MES) - 1];
		
	}
	
	/**
	 * Asigna a un campo el valor dado.
	 * 
	 * @param campo
	 *            Campo que se asignará el valor dado.
	 * 
	 * @param valor
	 *            Valor asignado al campo ingresado.
	 */
	public void set(String campo, int valor) {
		if (MES.equals(campo)) {
			valor--;
		}
		super.set(obtenerEnteroCampo(campo), valor);
	}
	
	/**
	 * @param tieneHora
	 *            el tieneHora a establecer
	 */
	public void setTieneHora(boolean tieneHora) {
		// Turning the time off sets the hour, minute, second and millisecond to zero. Turning it
		// on leaves the current time as it is.
		if (!tieneHora) {				
			this.set(HORA, 0);
			this.set(MINUTO, 0);
			this.set(SEGUNDO, 0);
			this.set(MILISEGUNDO, 0);
		}
		this.tieneHora = tieneHora;
	}
	
}
