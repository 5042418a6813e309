/*
 * Shows a field server's profile as a two-column read-only table. It lists name, group,
 * resolution, period, place and coordinates, then either each sensor of a data server or the date
 * format pattern of an image server. Each setFieldServer call builds a new model and replaces the
 * whole table.
 */
package net.minofen.fieldserver.gui;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.table.DefaultTableModel;

import net.minofen.amf.gui.KTable;
import net.minofen.amf.util.KPlace;
import net.minofen.fieldserver.FieldServer;
import net.minofen.fieldserver.FieldServerData;
import net.minofen.fieldserver.FieldServerImage;
import net.minofen.fieldserver.FieldServerSensor;
import net.minofen.physical.Period;

public class FSProfileTable extends KTable {

  private DateFormat df;
  private NumberFormat nf;

  private static final ResourceBundle rb = ResourceBundle.getBundle("net.minofen.fieldserver.resources.FieldServerResources");

  public FSProfileTable() {
    df = DateFormat.getDateInstance();
    // Coordinates and altitude show two decimals, so 35.5 becomes "35.50".
    nf = new DecimalFormat("0.00");
    setCellEditable(false);
  }

  public FSProfileTable(FieldServer fs) {
    this();
    setFieldServer(fs);
  }

  public void setFieldServer(FieldServer fs) {
    DefaultTableModel model = new DefaultTableModel(new String[]{"Name","Value"},0);
    model.addRow(new Object[]{rb.getString("Name"),fs.getName()});
    model.addRow(new Object[]{rb.getString("Group"),fs.getGroup()});
    model.addRow(new Object[]{rb.getString("Resolution"),fs.getResolution()});

    Period p = fs.getInterval();
    // A missing interval leaves both dates blank; an interval with no end leaves only the end date
    // blank.
    model.addRow(new Object[]{rb.getString("Start_Date"),(p != null)? df.format(p.getStart()): ""});
    model.addRow(new Object[]{rb.getString("End_Date"),(p != null && p.hasEnd())? df.format(p.getEnd()): ""});

    KPlace place = fs.getPlace();
    // The Japanese place name is used only when the default locale's language is Japanese.
    String placeName = (Locale.getDefault().getLanguage().equals("ja"))? place.getJapaneseName() : place.getName();
    model.addRow(new Object[]{rb.getString("Place"),placeName});
    model.addRow(new Object[]{rb.getString("Latitude"),nf.format(place.getLatitude())});
    model.addRow(new Object[]{rb.getString("Longitude"),nf.format(place.getLongitude())});
    model.addRow(new Object[]{rb.getString("Altitude"),nf.format(place.getAltitude())});
    model.addRow(new Object[]{rb.getString("PlaceState"),fs.getPlaceState()});

    if (fs instanceof FieldServerData) {
      FieldServerSensor[] fsdList = ((FieldServerData)fs).listSensors();
      // The row label is the sensor name and the value is its title; a unit, if not empty, is
      // added in parentheses, so "Temperature" with unit "C" shows "Temperature (C)".
      for (int i=0; i<fsdList.length; i++) {
        String name = fsdList[i].getTitle();
        String unit = fsdList[i].getUnit();
        if (!unit.isEmpty()) name += " ("+unit+")";
        model.addRow(new Object[]{fsdList[i].getName(),name});
      }
    }
    else if (fs instanceof FieldServerImage) {
      FieldServerImage fsi = (FieldServerImage)fs;
      model.addRow(new Object[]{rb.getString("DateFormat"),fsi.getDateFormatPattern()});
    }

    setModel(model);

  }

}
