/*
 * Abstract activity layer that inherits the portrait lock and adds nothing.
 */
package app.ui;

public abstract class BaseActivity extends PortraitActivity {
}
