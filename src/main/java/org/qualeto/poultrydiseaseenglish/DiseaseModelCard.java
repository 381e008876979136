package org.qualeto.poultrydiseaseenglish;

/**
 * One document of the "Poultry" collection as a card of the disease list.
 */
public class DiseaseModelCard {
    private String en, cause;

    public DiseaseModelCard() {
        // Needed by toObject()
    }

    public String getEn() {
        return en;
    }

    public String getCause() {
        return cause;
    }
}
