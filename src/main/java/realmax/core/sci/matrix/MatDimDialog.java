package realmax.core.sci.matrix;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import realmax.ServiceFactory;

/**
 * Lets the user pick Mat A, B or C and drag out its size. The MatDim objects passed in are changed
 * directly.
 */
public class MatDimDialog extends Dialog implements MatViewDimChangeListener {

    private MatDim matDimA;
    private MatDim matDimB;
    private MatDim matDimC;
    private MatDimDialogListener dialogListener;

    public MatDimDialog(Context context, MatDim matDimA, MatDim matDimB, MatDim matDimC) {
        super(context);
        this.matDimA = matDimA;
        this.matDimB = matDimB;
        this.matDimC = matDimC;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the contents of the dialog as written on the xml screen
        setContentView(2130903041);

        int windowWidth = ServiceFactory.getThemeProvider().getCalcWindowSize().width;


        LinearLayout dialogLinearLayou = (LinearLayout) findViewById(2131558423);

        // set the size of the dialog as a 5/6th of windowsize
        dialogLinearLayou.getLayoutParams().width = (int) (windowWidth * 5 / 6 ) ;

        MatrixDimView matrixDimView = (MatrixDimView) findViewById(2131558428);
        matrixDimView.setMatViewDimChangeListener(this);

        // We get the matDim radioGroup and add onCheckedChange Listener
        RadioGroup matDimRadioGroup = (RadioGroup) findViewById(2131558424);
        // Applied once before the listener is set, so the grid and title match the radio button
        // checked when the dialog opens.
        applyRadioSelection((RadioButton) findViewById(matDimRadioGroup.getCheckedRadioButtonId()));
        matDimRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                applyRadioSelection((RadioButton) findViewById(checkedId));
            }
        });

        // Get all three RadioButton and set the typeface of the button
        RadioButton radioButtonMatDimA = (RadioButton) findViewById(2131558425);
        RadioButton radioButtonMatDimB = (RadioButton) findViewById(2131558426);
        RadioButton radioButtonMatDimC = (RadioButton) findViewById(2131558427);
        radioButtonMatDimA.setTypeface(loadTypeface());
        radioButtonMatDimB.setTypeface(loadTypeface());
        radioButtonMatDimC.setTypeface(loadTypeface());

        // We get the dismiss button of the dialog and set the onClick Listener
        Button dismissButton = (Button) findViewById(2131558429);
        // The listener runs before dismiss(). setDialogListener must be called before either
        // button can be pressed.
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onDismiss();
                dismiss();
            }
        });

        /**
         * We get the confirmButton of the dialog set the onClickListener.
         */
        Button confirmButton = (Button) findViewById(2131558430);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialogListener.onConfirm();
                dismiss();
            }
        });
        // Set the typeface of the buttons
        dismissButton.setTypeface(loadTypeface());
        confirmButton.setTypeface(loadTypeface());
        // Set the title that shows dimension selection
        setTitle("Dimension ");

    }

    /**
     * This method shows the dimension of the selected matrix
     * and sets the title of the dialog
     * according to the selected Radio Button.
     * <p>
     * It is invoked when we change the Radio
     * Button selection from Mat A-> Mat B etc.
     *
     * @param radioButton new selected radio button
     */
    private void applyRadioSelection(RadioButton radioButton) {
        MatDim selected = null;
        // Matching is by text. Each radio label must equal the getName() of its MatDim, or no
        // matrix is picked.
        if (radioButton.getText().equals(matDimA.getName())) {
            selected = matDimA;
        } else if (radioButton.getText().equals(matDimB.getName())) {
            selected = matDimB;
        } else if (radioButton.getText().equals(matDimC.getName())) {
            selected = matDimC;
        }
        MatrixDimView matrixDimView = (MatrixDimView) findViewById(2131558428);
        matrixDimView.setRowCols(selected.getRows(), selected.getCols());

        // set the dialog title according to the selection of Mat A, Mat B, or MatC
        setTitle("Dimension  " + radioButton.getText() + "  " + selected.getRows() + "x" + selected.getCols());
    }

    private Typeface loadTypeface() {
        AssetManager assets = getContext().getAssets();
        return Typeface.createFromAsset(assets, "fonts/Arimo-Regular.ttf");
    }

    @Override
    public void onDimensionChanged(int row, int col) {
        RadioGroup matDimRadioGroup = (RadioGroup) findViewById(2131558424);
        // The touched size goes to whichever matrix's radio button is checked at that moment.
        RadioButton checkedRB = (RadioButton) findViewById(matDimRadioGroup.getCheckedRadioButtonId());
        if (checkedRB.getText().equals(matDimA.getName())) {
            setDimension(matDimA, row, col);
        } else
        if (checkedRB.getText().equals(matDimB.getName())) {
            setDimension(matDimB, row, col);
        } else
        if (checkedRB.getText().equals(matDimC.getName())) {
            setDimension(matDimC, row, col);
        }
        // The title uses the touched values directly, not values read back from the MatDim.
        setTitle("Dimension  " + checkedRB.getText() + "  " + row + "x" + col);
    }

    private static void setDimension(MatDim dim, int row, int col) {
        dim.setCols(col);
        dim.setRows(row);
    }

    /**
     * Static accessors that give outside code the listener and the private selection step.
     */
    public static MatDimDialogListener getDialogListener(MatDimDialog matDimDialog) {
        return matDimDialog.dialogListener;
    }

    public void setDialogListener(MatDimDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public static void applySelection(MatDimDialog matDimDialog, RadioButton radioButton) {
        matDimDialog.applyRadioSelection(radioButton);
    }
}
