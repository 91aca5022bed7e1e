package unnamed

/** An order record the K-line chart is handed to mark with its bars (the chart keeps the list). */
class OrderRecord
